/*
 * Character-out trigger: on firing it wraps the signal data with this trigger's potential and
 * passes it to CharacterOutSubstance.inputDataFromAI; on initialisation it empties the data's
 * contents.
 */
package jp.co.elneren.ai.interfaces.characterout;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.AbstractOutputTrigger;

/**
 * CharacterOutへアサインされたトリガー
 */
public class CharacterOutOutputTrigger extends AbstractOutputTrigger {

	/**
	 * 出力トリガー発火時の処理.
	 * @param signalData
	 */
	@Override
	public void runTrigger(SignalDataIF signalData) {

		DefaultDataCooperationSignal signal = new DefaultDataCooperationSignal();
		signal.setElectricPotential(this.getElectricPotential());
		signal.setSignalData(signalData);

		CharacterOutSubstance.getInstance().inputDataFromAI(signal);
	}

	/**
	 * 出力トリガー初期化時の処理.
	 * @param signalData
	 */
	@Override
	public void initSignalData(SignalDataIF signalData) {

		// Resets the given object in place to empty text rather than null; any other signal data
		// type fails the cast.
		CharacterOutSignalData coData = (CharacterOutSignalData)signalData;
		coData.setContents("");
	}
}
