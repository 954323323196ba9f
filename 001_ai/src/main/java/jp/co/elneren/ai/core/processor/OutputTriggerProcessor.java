/*
 * Starts output triggers for a batch of output signals without restarting an output that is
 * already running. Such an output's running class is remembered, so later signals in the batch
 * with a matching running class are skipped.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.HypothesisDemoManager;
import jp.co.elneren.ai.core.instance.OutputRunningManager;
import jp.co.elneren.ai.core.signal.OutputSignal;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;
import jp.co.elneren.ai.interfaces.output.OutputTriggerIF;

public class OutputTriggerProcessor {

    public static void stopRunningOutputs(List<OutputSignal> signals){
        List<Class> stopApplicants = null;

        for (OutputSignal signal : signals) {
            // The list stays null until some trigger reports a running output, so the first signal
            // is never skipped here.
            if ( stopApplicants != null && stopApplicants.contains(OutputRunningManager.getRunningClass(signal.getSignalData().getOutputId()))) {
                System.out.println("実行中止=" + signal.getSignalData().getOutputId().getClass());
                continue;
            }
            Class stopTarget = triggerOutput(signal);
            if ( stopTarget != null ) {
                if ( stopApplicants == null ) {
                    stopApplicants = new ArrayList<>();
                }
                stopApplicants.add(stopTarget);
            }
        }
    }

    /**
     *
     * @param signal
     * @return  実行中のOutputが存在したときにnon-null
     */
    private static Class<?> triggerOutput(OutputSignal signal){

        OutputIdIF outputId = signal.getSignalData().getOutputId();

        try {

            // 既にこのOutputは実行されています。
            OutputTriggerIF trigger = OutputRunningManager.getRunningTrigger(outputId);
            if (trigger != null) {
                System.out.println("実行中止=" + outputId.getClass());
                // Returning here skips the target pleasure update, which happens only after a new
                // trigger is started.
                return OutputRunningManager.getRunningClass(outputId);
            }
            else {

                trigger = outputId.newTriggerInstance();
                trigger.setElectricPotential(signal.getElectricPotential());
                trigger.start();
            }
            HypothesisDemoManager.setTargetPleasure(signal.getPleasureLevel());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
