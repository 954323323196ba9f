/*
 * Runs the no-action output by printing a fixed message to standard output.
 */
package jp.co.elneren.ai.interfaces.define;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.AbstractOutputTrigger;

public class NoActionTrigger extends AbstractOutputTrigger{

	@Override
	public void runTrigger(SignalDataIF signalData){
		System.out.println("行動しない");
	}
}
