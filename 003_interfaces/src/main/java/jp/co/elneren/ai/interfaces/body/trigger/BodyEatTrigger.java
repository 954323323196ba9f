package jp.co.elneren.ai.interfaces.body.trigger;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.body.BodySignalData;
import jp.co.elneren.ai.interfaces.body.BodySubstance;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.AbstractOutputTrigger;

/**
 * 摂食運動トリガー.
 *
 * @see AbstractOutputTrigger
 */
public class BodyEatTrigger extends AbstractOutputTrigger {

	/**
	 * SignalDataのイニシャライズ.
	 *
	 * @param signalData シグナルデータ
	 * @see AbstractOutputTrigger#initSignalData(SignalDataIF)
	 */
	public void initSignalData(SignalDataIF signalData) {
		// Throws ClassCastException unless the data is BodySignalData. The feel value 4 marks
		// eating; each movement trigger uses its own distinct value.
		BodySignalData bsData = (BodySignalData)signalData;
		// 摂食運動の感覚値
		bsData.setFeel(4);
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

		// Half-second pauses before and after the hand-off block the calling thread about one
		// second per call; an interruption is printed, the thread's interrupt status is kept and
		// the step ends.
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
