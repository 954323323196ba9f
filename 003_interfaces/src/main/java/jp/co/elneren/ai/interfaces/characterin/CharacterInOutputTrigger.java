/*
 * When the trigger fires, the given signal data is wrapped in a new DefaultDataCooperationSignal
 * carrying this trigger's potential and handed to the CharacterInSubstance singleton's
 * inputDataFromAI.
 */
package jp.co.elneren.ai.interfaces.characterin;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.AbstractOutputTrigger;

/**
 * CharacterInへアサインされたトリガー
 */
public class CharacterInOutputTrigger extends AbstractOutputTrigger {
	
	/**
	 * 出力トリガー発火時の処理
	 * @param signalData
	 */
	@Override
	public void runTrigger(SignalDataIF signalData) {
		
		DefaultDataCooperationSignal signal = new DefaultDataCooperationSignal();
		signal.setElectricPotential(this.getElectricPotential());
		signal.setSignalData(signalData);
		
		CharacterInSubstance.getInstance().inputDataFromAI(signal);
	}

}
