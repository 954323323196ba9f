/*
 * Creates abstract pleasures by comparing one given pleasure with each pleasure of the same kind
 * held by PleasureManager. Logical pleasures have their two signal data values abstracted
 * directly; social pleasures have their signal data lists reduced to a sequential common part. A
 * new pleasure is made only when that comparison yields something and no pleasure for the abstract
 * signal is already found, and it is then linked into the abstract lists of both sources. Its
 * potential, and for social pleasures its achievement time, is the mean of the two sources.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.elneren.ai.core.factory.PleasureFactory;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.PleasureManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.LogicalPleasure;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SocialPleasure;

/**
 * 快/不快の抽象化、強化などをするクラス
 *
 */
public class PleasureAbstractor {

    /**
     * A null or abstract signal on the given pleasure ends the work, and the same on a candidate
     * skips that candidate.
     */
    public static void abstractLogicalPleasures(LogicalPleasure pleasure) {
        if (pleasure.getSignalData() == null) {
            return;
        }
        if (pleasure.getSignalData().isAbstract()) {// 抽象化は強化しない
            return;
        }
        Set<PleasureIF> pleasures = PleasureManager.getCopyPleasureSet();
        for (PleasureIF pif : pleasures) {
            if (pif instanceof LogicalPleasure) {
                LogicalPleasure lp2 = (LogicalPleasure) pif;
                if (lp2.getSignalData() == null) {
                    continue;
                }
                if (lp2.getSignalData().isAbstract()) {
                    continue;
                }
                // The test is by reference, so the pleasure itself, or any pleasure holding the
                // same signal object, is not paired, while distinct equal signal objects still
                // are.
                if (lp2.getSignalData() != pleasure.getSignalData()) {
                    SignalDataIF abstractSignal = pleasure.getSignalData().getAbstractData(lp2.getSignalData());
                    if (abstractSignal != null) {
                        // If a logical pleasure for this abstract signal is already found, nothing
                        // is created or linked for this pair.
                        PleasureIF oldPif = PleasureManager.searchLogicalPleasure(abstractSignal);
                        if (oldPif == null) {
                            // 抽象快楽の生成
                            List<PleasureIF> ps = new ArrayList<>();
                            ps.add(pleasure);
                            ps.add(lp2);
                            PleasureFactory factory = PleasureFactory.getInstance();
                            // The potential is the mean of both sources, e.g. 8 and 4 give 6, and
                            // both sources go into the new pleasure's source list.
                            LogicalPleasure _pleasure = factory.create(abstractSignal,
                                    (pleasure.getLogicalElectricPotential() + lp2.getLogicalElectricPotential()) / 2,
                                    ps, false);
                            pleasure.addAbstractList(_pleasure);
                            lp2.addAbstractList(_pleasure);
                            System.out.println("抽象化（強化）した論理的欲求を生成 => " + _pleasure);
                        }
                    }
                }
            }
        }
    }

    /**
     * 与えられた社会的快楽を強化抽象化
     *
     * @param pleasure
     */
    public static void abstractSocialPleasures(SocialPleasure pleasure) {
        if (pleasure.getSignalDataList() == null) {
            return;
        }
        Set<PleasureIF> pleasures = PleasureManager.getCopyPleasureSet();
        for (PleasureIF pif : pleasures) {
            if (pif instanceof SocialPleasure) {
                SocialPleasure sp2 = (SocialPleasure) pif;
                // Pairs for which checkSignalData holds are skipped, so no abstraction is made
                // from them.
                if (DataSignalInstanceManager.checkSignalData(sp2.getSignalDataList(), pleasure.getSignalDataList())) {
                    continue;
                }
                // 抽象化等が可能か否か
                if (sp2.getSignalDataList() != null && sp2.getSignalDataList().size() != 0) {
                    List<SignalDataIF> abstractSignals = DataSignalInstanceManager.getSequentialCommonSignalDataList(
                            pleasure.getSignalDataList(), sp2.getSignalDataList());// 抽象化等できるか
                    if (abstractSignals == null || abstractSignals.size() == 0) {
                        continue;
                    }
                    PleasureIF oldSpif = PleasureManager.searchSocialPleasure(abstractSignals);// 一致するものがあるか
                    if (oldSpif == null) {
                        // 抽象快楽の生成
                        PleasureFactory factory = PleasureFactory.getInstance();
                        // Unlike the logical case, only the given pleasure is passed as source;
                        // sp2 contributes through the averages, e.g. achievement times 10 and 20
                        // give 15, and through its desires copied below.
                        SocialPleasure _pleasure = factory.create(
                                abstractSignals,
                                (pleasure.getLogicalElectricPotential() + sp2.getLogicalElectricPotential()) / 2,
                                pleasure, (pleasure.getAchievementTime() + sp2.getAchievementTime()) / 2, false);
                        // The factory may return null, in which case no desire is copied and
                        // neither source is linked.
                        if (_pleasure != null) {
                            if (sp2.getDesireList() != null) {
                                for (DesireNerveIF dnif : sp2.getDesireList()) {
                                    _pleasure.addDesire(dnif);
                                }
                            }
                            pleasure.addAbstractList(_pleasure);
                            sp2.addAbstractList(_pleasure);
                            System.out.println("抽象化（強化）した社会的欲求を生成 => " + _pleasure);
                        }
                    }
                }
            }
        }
    }
}
