/*
 * Endless polling thread that refreshes the status frame from DevelopHelper and BodySubstance
 * about every 100 ms. A text area receives a new dump only when it differs from the last one
 * pushed. Heavier dumps run only on every fifth or tenth tick, so tick 10 runs both kinds, while
 * tick 15 runs only the fifth-tick updates.
 */
package jp.co.elneren.ai.interfaces.status;

import jp.co.elneren.ai.core.AICoreConst;
import jp.co.elneren.ai.external.debug.DevelopHelper;
import jp.co.elneren.ai.interfaces.body.BodySubstance;

/**
 * <P>ステータス監視スレッド</P>
 */
public class StatusWatcher extends Thread {

    /**
     * <P>ランメゾット<P>
     * ウェイトをかけて、ステータス監視をするクラス。
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        String dumpNerveString = null;
        String dumpSignalString = null;
        String dumpTemptString = null;
        String dumpPlanString = null;
        String dumpDemoString = null;
        int maxAssociationCount = 0;
        int waitCounter = 0;
        while (true) {
            try {
                // The counter rises before the sleep, so a tick counts even when the sleep is
                // interrupted.
                waitCounter++;
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (waitCounter % 5 == 0) {
                JStatusFrame.setMaxDesireText(DevelopHelper.getDumpHumanWords());
                JStatusFrame.setViewPlanText(DevelopHelper.getDumpPlanList());
            }

            // The counter is read three times under its own lock, which holds off only code that
            // synchronises on the same object. The running maximum never falls: counts 3, 7, 5
            // show 5 against a maximum of 7.
            synchronized (AICoreConst.ASSOCIATION_CHECK_COUNT) {
                maxAssociationCount = (AICoreConst.ASSOCIATION_CHECK_COUNT.get()
                        > maxAssociationCount ? 
                            AICoreConst.ASSOCIATION_CHECK_COUNT.get() : maxAssociationCount);
                JStatusFrame.setAssociationStatusCount(AICoreConst.ASSOCIATION_CHECK_COUNT.get(),
                                                        maxAssociationCount);
            }

            JStatusFrame.setEnergyMeter(
                    BodySubstance.getInstance().getEnergy(),
                    BodySubstance.getInstance().getMaxEnergy());

            String nerveDump = DevelopHelper.getNerveDumpString();
            // The saved strings start as null and equals(null) is false, so the first dump of each
            // kind is always pushed.
            if (!nerveDump.equals(dumpNerveString)) {
                JStatusFrame.setStatusText(nerveDump);
                dumpNerveString = nerveDump;
            }

            if (waitCounter % 10 == 0) {
                // The nerve id is read from the frame on each tenth tick, so a newly chosen nerve
                // shows up within ten ticks.
                long nerveKey = JStatusFrame.getTemptNerveID();
                String temptDump = DevelopHelper.getDumpTemptListString(nerveKey);
                if (!temptDump.equals(dumpTemptString)) {
                    JStatusFrame.setTemptText(temptDump);
                    dumpTemptString = temptDump;
                }
            }

            String signalDump = DevelopHelper.getDebugDumpSignal();
            if (!signalDump.equals(dumpSignalString)) {
                JStatusFrame.setSignalText(signalDump);
                dumpSignalString = signalDump;
            }

            if (waitCounter % 10 == 0) {
                long nerveKey = JStatusFrame.getTemptNerveID();
                String planDump = DevelopHelper.getDumpPlanListString(nerveKey);
                if (!planDump.equals(dumpPlanString)) {
                    JStatusFrame.setPlanText(planDump);
                    dumpPlanString = planDump;
                }
            }

            if (waitCounter % 10 == 0) {
                // The physical and logical demonstration dumps are joined into one string before
                // the change check.
                String demoDump = DevelopHelper.dumpDemonstrativingPlanPhysical()
                        + DevelopHelper.dumpDemonstrativingPlanLogical();
                if (!demoDump.equals(dumpDemoString)) {
                    JStatusFrame.setRecordText(demoDump);
                    dumpDemoString = demoDump;
                }
            }
        }
    }
}
