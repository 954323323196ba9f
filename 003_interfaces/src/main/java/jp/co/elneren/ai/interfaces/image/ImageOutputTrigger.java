/*
 * Wraps signal data in a DefaultDataCooperationSignal that carries the trigger's electric
 * potential, then passes it to the shared ImageSubstance as AI input.
 */
package jp.co.elneren.ai.interfaces.image;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.AbstractOutputTrigger;

/**
 * 画像トリガクラス。
 */
public class ImageOutputTrigger extends AbstractOutputTrigger {

	/*
	 * (非 Javadoc)
	 * @see jp.co.elneren.ai.interfaces.output.AbstractOutputTrigger
	 * 				#runTrigger(jp.co.elneren.ai.core.signal.SignalDataIF)
	 */
	public void runTrigger(SignalDataIF signalData) {

	    DefaultDataCooperationSignal signal = new DefaultDataCooperationSignal();
	    signal.setElectricPotential(getElectricPotential());
	    signal.setSignalData(signalData);

	    try {
            // The handover waits 100 ms on the calling thread; an interruption is only printed,
            // and the handover still happens.
            Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        }

	    /* 画像モジュールへ入力処理呼び出し */
	    ImageSubstance.getInstance().inputDataFromAI(signal);

	}

}
