/*
 * Static helpers over data cooperation signals: reduce a list to its highest electric potential
 * clamped to 0..100, collect each signal's data, and set or clear the entrance stop flag around a
 * loop that polls the instance manager until it reports no target input signal.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.EntranceReaction;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

public class DataCooperationProcessor {

    public static long maxElectricPotential(List<AbstractDataCooperationSignal> dataSignals) {

        long sirens = 0;
        for (AbstractDataCooperationSignal dataSignal : dataSignals) {
            // Locking each signal keeps the two potential reads below consistent; starting at 0
            // makes an empty or all-negative list give 0, and potentials 30 and 150 give 150
            // before the cap turns it into 100.
            synchronized (dataSignal) {
                sirens = (dataSignal.getElectricPotential() > sirens) ? dataSignal.getElectricPotential() : sirens;
            }
        }

        // 最大は100に抑える
        return sirens = (sirens > 100L)
                              ? 100L
                              : sirens;
    }

    public static List<SignalDataIF> extractSignalData(List<AbstractDataCooperationSignal> signals) {

        // Null or empty input yields null, not an empty list, so callers must check for null.
        if (signals == null || signals.size() == 0) {
            return null;
        }

        List<SignalDataIF> signalDatas = new ArrayList(3);
        for (AbstractDataCooperationSignal signal : signals) {
            signalDatas.add(signal.getSignalData());
        }
        return signalDatas;
    }

    public static void suspendEntrance() {
        EntranceReaction.setStop(true);
        while (DataSignalInstanceManager.hasTargetInputSignalWithWait()) {
            System.out.println("刺激の受け付けを停止中です。");
        }
        System.out.println("停止しました。");
    }

    public static void resumeEntrance() {
        // Unlike suspending, the stop flag is cleared only after the polling loop ends.
        while (DataSignalInstanceManager.hasTargetInputSignalWithWait()) {
            System.out.println("刺激の受け付けを再開しています。");
        }
        EntranceReaction.setStop(false);
        System.out.println("刺激の受け付けを開始しました。");
    }
}
