package jp.co.elneren.ai.interfaces.body.trigger;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.body.BodySignalData;
import jp.co.elneren.ai.interfaces.body.BodySubstance;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.AbstractOutputTrigger;

/**
 * 右回転運動トリガー.
 *
 * @see AbstractOutputTrigger
 */
public class BodyTurnRightTrigger extends AbstractOutputTrigger {

	/**
	 * SignalDataのイニシャライズ.
	 *
	 * @param signalData シグナルデータ
	 * @see AbstractOutputTrigger#initSignalData(SignalDataIF)
	 */
	public void initSignalData(SignalDataIF signalData) {
		// Throws ClassCastException unless the data is BodySignalData. The feel value 2 marks a
		// right turn, distinct from the values the other movement triggers use.
		BodySignalData bsData = (BodySignalData)signalData;
		// 右回転運動の感覚値
		bsData.setFeel(2);
	}

	/**
	 * トリガー処理.
	 *
	 * @param signalData シグナルデータ
	 * @see AbstractOutputTrigger#runTrigger(SignalDataIF)
	 */
	public void runTrigger(SignalDataIF signalData) {
		// The outgoing signal carries this trigger's current potential together with the caller's
		// data.
		DefaultDataCooperationSignal signal = new DefaultDataCooperationSignal();
		signal.setElectricPotential(this.getElectricPotential());
		signal.setSignalData(signalData);

		// Pauses of 500 ms before and after the hand-off block the caller about one second per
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
