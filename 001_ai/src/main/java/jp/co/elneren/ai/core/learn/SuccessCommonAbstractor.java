/*
 * Records, for one non-physical desire nerve, which desire nerves line up with the steps of its
 * successful plans. Candidates are a filtered copy of allDesireNeves. For each plan, each step
 * with a real condition is matched against the first candidate sharing its output id class with a
 * similar prediction, possibly after borrowing the next candidate's predictions. Matches build two
 * parallel lists, plan steps and matched candidates, kept only while candidate indices rise; each
 * non-null list gets dnif appended and goes into dnif's success-common list.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 成功共通繋がりの抽象化をするクラス
 * 
 */
public class SuccessCommonAbstractor {

    /**
     * 成功した計画の中から共通する維ニューロンの組を見つけて成功共通リストに加える
     * 
     * @param dnif
     */
    public static void addCommonSuccessDesires(DesireNerveIF dnif, List<DesireNerveIF> allDesireNeves) {
        if (dnif instanceof PhysicalDesireNerveIF) {
            // 物理的欲求の維ニューロンは除外
            return;
        }
        List<List<DesireNerveIF>> commonPlanses = dnif.getCopySuccessPlanList();
        List<DesireNerveIF> targetNerves = new ArrayList<>(allDesireNeves);
        if (commonPlanses == null) {
            return;
        }

        // 無関係なものはここで削除
        List<DesireNerveIF> removeNerves = null;
        // Nerves with no condition list, or whose first condition is DefaultSignalData, are
        // dropped; a non-null condition list must hold at least one element, since get(0) is read.
        for (DesireNerveIF tar : targetNerves) {
            if (tar.getExecConditionList() == null
                    || tar.getExecConditionList().get(0).equals(DefaultSignalData.getInstance())) {
                if (removeNerves == null) {
                    removeNerves = new ArrayList<>();
                }
                removeNerves.add(tar);
            }
        }
        if (removeNerves != null) {
            for (DesireNerveIF dr : removeNerves) {
                targetNerves.remove(dr);
            }
        }

        int maxIndex = targetNerves.size();
        // 皆成功だった群の分
        for (List<DesireNerveIF> commons : commonPlanses) {
            // commons : dnif[]
            int maxPointer = 0;
            List<DesireNerveIF> maxCommon1s = null, maxCommon2s = null;// コレをDNの成功共通にすることになる
            for (DesireNerveIF common : commons) {
                if (common.getExecConditionList() == null
                        || common.getExecConditionList().get(0).equals(DefaultSignalData.getInstance())) {
                    continue;
                }
                // ここまでに集めた群の中から選択する
                for (int pointer = 0; pointer < maxIndex; pointer++) {
                    DesireNerveIF target = targetNerves.get(pointer);
                    List<SignalDataIF> preds = target.getCopyPredictionSignalDataList();
                    // A step matches a candidate that is the same object, whatever its prediction,
                    // or one with the same output id class and a similar prediction; only the
                    // first matching index counts.
                    if (common == target
                            || (common.getOutputId().getClass() == target.getOutputId().getClass() && common
                                    .isSimilarPrediction(preds))) {
                        // A match at an index not beyond the previous one restarts both lists, so
                        // they hold a run of strictly rising indices. Example: steps matching
                        // indices 2, 5, 3 give [t2, t5] after the second step, then restart to
                        // [t3].
                        if (maxPointer >= pointer) {// 次のpoint以下
                            maxCommon1s = null;// 次添字に進むとリセット
                            maxCommon2s = null;
                        }
                        if (maxCommon1s == null) {
                            maxCommon1s = new ArrayList<>(3);
                        }
                        maxCommon1s.add(common);
                        if (maxCommon2s == null) {
                            maxCommon2s = new ArrayList<>(3);
                        }
                        maxCommon2s.add(target);
                        maxPointer = pointer;
                        break;
                    } else if (common.isShortagePrediction(preds) && pointer + 1 < maxIndex) {// 不足がnext[で広げる]で認められるならそれを加える
                        List<SignalDataIF> nextPreds = targetNerves.get(pointer + 1).getCopyPredictionSignalDataList();
                        if (nextPreds != null) {
                            preds.addAll(nextPreds);
                        }
                        if (common.getOutputId().getClass() == target.getOutputId().getClass()
                                && common.isSimilarPrediction(preds)) {
                            if (maxPointer >= pointer) {// 次のpoint以下
                                maxCommon1s = null;// 次添字に進むとリセット
                                maxCommon2s = null;
                            }
                            if (maxCommon1s == null) {
                                maxCommon1s = new ArrayList<>(3);
                            }
                            maxCommon1s.add(common);
                            if (maxCommon2s == null) {
                                maxCommon2s = new ArrayList<>(3);
                            }
                            maxCommon2s.add(target);
                            maxPointer = pointer;
                            break;
                        }
                    }
                }
            }
            if (maxCommon1s != null) {
                // Only the last element is checked, so dnif is appended unless it already ends the
                // run.
                if (maxCommon1s.get(maxCommon1s.size() - 1) != dnif) {// 最後に自身を加える
                    maxCommon1s.add(dnif);
                }
                // Up to two lists are added per plan, one of plan steps and one of the matched
                // candidates.
                dnif.addSuccessCommonDesireList(maxCommon1s);
            }
            if (maxCommon2s != null) {
                if (maxCommon2s.get(maxCommon2s.size() - 1) != dnif) {// 最後に自身を加える
                    maxCommon2s.add(dnif);
                }
                dnif.addSuccessCommonDesireList(maxCommon2s);
            }
        }
    }
}
