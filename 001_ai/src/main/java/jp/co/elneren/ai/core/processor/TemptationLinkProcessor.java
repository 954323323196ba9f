/*
 * Spreads a desire's temptation backwards through nerve connections, one lower per step, and
 * copies temptations between nerves linked to each other. It also walks nerve IDs one at a time to
 * change the potential of environment desires. propagateTemptation links the desire to itself and
 * then recurses over getReverseNerveList. linkOneWay reuses the same recursion after passing a
 * lowered temptation to a neighbour. processNextNerve keeps its place in a static counter guarded
 * by a lock, so successive calls visit successive IDs.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.elneren.ai.core.AICoreConst;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;

/**
 * 神経節の誘惑リンク構築を担う。<br>
 * 単方向・双方向のtemptationLinkを張る。
 */
public class TemptationLinkProcessor {

    /**
     * Guards nextNerveIndex and is taken only in processNextNerve.
     */
    private static final Object lock = new Object();

    /**
     * NerveIDの次に処理を行う対象を明示的に指定せずとも処理を進めるための
     * 汎用カウンタ的なもの
     */
    private static long nextNerveIndex = 1;

    /**
     * desireNerve自身にリンクを張り、逆方向へ伝播させる
     */
    public static void propagateTemptation(DesireNerveIF desireNerve, long unitTemptation) {
        // 欲求とそれ以前との連結を逆方向に向かって再帰的に追っていく
        desireNerve.linkTemptation((NerveIF) desireNerve, unitTemptation);
        propagateTemptationRecursive(desireNerve, (NerveIF) desireNerve, unitTemptation);
    }

    /**
     * 誘惑伝播の再帰実装
     */
    public static void propagateTemptationRecursive(DesireNerveIF startDesire, NerveIF currentNerve, long basePotential) {
        // Recursion ends once the value would drop to 1 or below. Example: starting at 3,
        // neighbours get 2, their neighbours get 1, and the recursion stops there.
        if(basePotential <= 1) {
            return;
        }

        Long newBasePotential = basePotential - 1;

        List<NerveIF> candidates = null;
        List<NerveIF> reverseNerveList = currentNerve.getReverseNerveList();
        if(reverseNerveList != null) {
            Iterator<NerveIF> ite = reverseNerveList.iterator();
            while(ite.hasNext()) {
                NerveIF reverseNerve = ite.next();

                // A reverse neighbour is chosen when it has no temptation for the start desire
                // yet, or one lower than the new value. An equal or larger value stops the walk at
                // that neighbour.
                Long temptationLong = reverseNerve.getTemptation(startDesire);
                if(temptationLong == null) {
                    //逆リストにあって一回もリンクが張られていない
                    if(candidates == null) {
                        candidates = new ArrayList<>(5);
                    }
                    candidates.add(reverseNerve);
                    continue;
                }

                if(temptationLong < newBasePotential) {
                    //すでにつながっている場合でもその誘惑の値が今回の計算で出した基本値未満の場合のみ
                    //これも候補として加える
                    if(candidates == null) {
                        candidates = new ArrayList<>(5);
                    }
                    candidates.add(reverseNerve);
                }

            }
        }

        // The candidate list is fixed before any linking starts, so links made during recursion do
        // not change which neighbours this call visits.
        if(candidates != null) {
            Iterator<NerveIF> candIte = candidates.iterator();
            while(candIte.hasNext()) {
                NerveIF nextNerve = candIte.next();
                //次の接続先へリンクを張る
                startDesire.linkTemptation(nextNerve, newBasePotential);

                //nextNerveからさらに逆方向へ再帰的に伝播する
                propagateTemptationRecursive(startDesire, nextNerve, newBasePotential);
            }
        }

    }

    /**
     * 双方向にリンクを張る
     */
    public static void linkBothWays(NerveIF left, NerveIF right) {
        // A nerve is never linked to itself.
        if(left == right) {
            return;
        }
        linkOneWay(left, right);
        linkOneWay(right, left);
    }

    /**
     * aimの持つ誘惑をgoalへ単方向に張り、再帰的に伝播させる。
     */
    private static void linkOneWay(NerveIF aim, NerveIF goal) {
        if(aim == null || goal == null) {
            return;
        }
        List<DesireNerveIF> keyList = aim.getTemptationKeyList();
        if(keyList == null) {
            //キーが存在しない・・・誘惑リストが空っぽなので
            return;
        }

        Iterator<DesireNerveIF> ite = keyList.iterator();
        while(ite.hasNext()) {
            DesireNerveIF dn = ite.next();

            //現在のすでに計算済みの誘惑値をとりだし1減じる
            long newPotential = aim.getTemptation(dn) - 1;

            //減じられた新しい誘惑値をゴールがすでに持つその欲求の誘惑値と比べる
            //１．誘惑リストにその欲求をもたないなら0と比べる
            //２．すでにその欲求が誘惑リストにあるなら新しい誘惑値が大きい場合のみリンクを張る
            if(newPotential <= (goal.getTemptation(dn) == null ? 0 : goal.getTemptation(dn))) {
                continue;
            }
            // This check matters when goal holds a negative value, which a non-positive
            // newPotential could still exceed.
            if(newPotential <= 0) {
                //そもそも新しく設定しようとしている誘惑値がマイナスやゼロの場合
                continue;
            }

            //次の接続先へリンクを張る
            dn.linkTemptation(goal, newPotential);
            //ゴールにも他からの逆引きがあるかもしれないので再帰的に伝播する
            propagateTemptationRecursive(dn, goal, newPotential);
        }
    }

    /**
     * 現在のnextNerveIndexに基づき次に存在するnerveを処理し、
     * カウンタを進める
     */
    public static void processNextNerve() {
        synchronized(lock) {
            // Nerve IDs may have gaps. A missing ID at or beyond getMaxId() resets the counter to
            // 1 and ends the call.
            NerveIF nerve = NerveInstanceManager.searchNerve(nextNerveIndex);
            if(nerve == null) {
                if(NerveImpl.getMaxId() <= nextNerveIndex) {
                    //現時点で合計値を下回っている＝すべて処理されたと思われる場合
                    //カウンタを戻しそこで終了
                    nextNerveIndex = 1;
                    return;
                }

                //存在するnerveが見つかるまでカウンタを進める
                while(nerve == null) {
                    // Below the maximum, the counter advances until an existing nerve is found.
                    nextNerveIndex += 1;
                    nerve = NerveInstanceManager.searchNerve(nextNerveIndex);
                }
            }

            // An environment desire's potential is changed by isPleasure() times
            // AICoreConst.SUBTRACTION_DESIRE_ELECTRIC_POTENTIAL on each visit.
            if (nerve.isEnvironmentDesire()) {
                DesireNerveIF dn = (DesireNerveIF) nerve;
                long pleasure = dn.isPleasure();
                dn.changeDesireElectricPotential(pleasure * AICoreConst.SUBTRACTION_DESIRE_ELECTRIC_POTENTIAL);
            }

            //カウンタを進める
            nextNerveIndex += 1;
            return;
        }
    }
}
