package jp.co.elneren.ai.interfaces.body.trigger;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.body.BodySignalData;
import jp.co.elneren.ai.interfaces.body.BodySubstance;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.AbstractOutputTrigger;

/**
 * 歩行運動トリガー.
 *
 * @see AbstractOutputTrigger
 */
public class BodyWalkTrigger extends AbstractOutputTrigger {

	/**
	 * SignalDataのイニシャライズ.
	 *
	 * @param signalData シグナルデータ
	 * @see AbstractOutputTrigger#initSignalData(SignalDataIF)
	 */
	public void initSignalData(SignalDataIF signalData) {
		// Throws ClassCastException unless the data is BodySignalData. The feel value 1 marks
		// walking, distinct from the values the other movement triggers set.
		BodySignalData bsData = (BodySignalData)signalData;
		// 歩行運動の感覚値
		bsData.setFeel(1);
	}

	/**
	 * トリガー処理.
	 *
	 * @param signalData シグナルデータ
	 * @see AbstractOutputTrigger#runTrigger(SignalDataIF)
	 */
	public void runTrigger(SignalDataIF signalData) {
		// The outgoing signal pairs this trigger's current potential with the caller's data.
		DefaultDataCooperationSignal signal = new DefaultDataCooperationSignal();
		signal.setElectricPotential(this.getElectricPotential());
		signal.setSignalData(signalData);

		// Half-second pauses around the hand-off hold the calling thread about one second per
		// call; an interruption is printed, the thread's interrupt status is kept and the step ends.
		try {
			Thread.sleep(500);
		}catch (Exception e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return;
		}
		BodySubstance.getInstance().inputDataFromAI(signal);

		try {
			Thread.sleep(500);
		}catch (Exception e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}

	}

}
