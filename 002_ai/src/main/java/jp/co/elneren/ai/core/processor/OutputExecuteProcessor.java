/*
 * Starts the output trigger for each signal in order, skipping any whose output class was already
 * found running earlier in the same call. triggerOutput returns a class only when
 * OutputRunningManager reports that output as running; after a start it records the source signal
 * with HypothesisDemoManager and returns null.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.HypothesisDemoManager;
import jp.co.elneren.ai.core.instance.OutputRunningManager;
import jp.co.elneren.ai.core.signal.OutputSignal;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;
import jp.co.elneren.ai.interfaces.output.OutputTriggerIF;

/**
 * 外部要求を起動する。
 */
public class OutputExecuteProcessor {

	public static void executeOutputs(List<OutputSignal> signals) {

		List<Class<?>> lifetimeExecuteOutputClassList = null;

		for (OutputSignal signal : signals) {

			// The list holds only classes that triggerOutput found running, so a later signal of
			// such a class is skipped without another check; started outputs are not added.
			if (lifetimeExecuteOutputClassList == null
					|| !lifetimeExecuteOutputClassList.contains(
							OutputRunningManager.getOutputClass(signal.getSignalData()
									.getOutputId()))) {

				Class<?> clazz = OutputExecuteProcessor.triggerOutput(signal);
				if (clazz != null) {
					if (lifetimeExecuteOutputClassList == null) {
						lifetimeExecuteOutputClassList = new ArrayList<>();
					}
					lifetimeExecuteOutputClassList.add(clazz);
				}

			} else {
				System.out.println("実行中止="
						+ signal.getSignalData().getOutputId().getClass());
			}

		}

	}

	private static Class<?> triggerOutput(OutputSignal signal) {

        OutputIdIF outputId = signal.getSignalData().getOutputId();
		try {
			OutputIdIF control = OutputRunningManager.getRunningOutput(outputId);
			if(control != null){
                System.out.println("実行中止="
                        + outputId.getClass());
                return OutputRunningManager.getOutputClass(outputId);
            }

			OutputTriggerIF trigger = outputId.newTriggerInstance();
			trigger.setElectricPotential(signal.getElectricPotential());
			trigger.start();
			HypothesisDemoManager.addSignal(signal.getSourceSignal());
		} catch (Exception e) {
			// Any exception from creating or starting the trigger is printed and yields null, so
			// executeOutputs goes on with the next signal.
			e.printStackTrace();
		}
		return null;
	}
}
