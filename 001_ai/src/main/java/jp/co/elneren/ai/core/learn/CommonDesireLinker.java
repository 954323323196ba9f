/*
 * For a desire that isn't a PhysicalDesireNerveIF, walks each of its copied success plans and
 * tries to line up the plan's conditioned steps with the candidate next desires that also carry a
 * real condition. A step matches an option when it is the same object, or when both output ids
 * share a class and the step finds the option's predictions similar, in some cases with the
 * following option's predictions appended. Matched plan steps and matched options go into two
 * separate lists, each ending with the latest desire, and both are registered on that desire
 * through addSuccessCommonDesireList.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 共通プランの新たな繋がりを発見する.
 */
public class CommonDesireLinker {

    /**
     * 共通プランの新たな繋がりを発見する.
     * @param preToughtDesire 最新の欲求.
     * @param nextOptions 次の欲求リスト.（繋ぐべき可能性のあるもの）
     */
    public static void linkCommonDesires(
            DesireNerveIF preToughtDesire,
            List<DesireNerveIF> nextOptions) {

        // Physical desires are never linked and return before any plan or option is read.
        if (preToughtDesire instanceof PhysicalDesireNerveIF) {
            return;
        }

        // 共通プランを取得
        List<List<DesireNerveIF>> copySuccessPlanList = preToughtDesire.getCopySuccessPlanList();

        // 次の選択肢を取得
        List<DesireNerveIF> tempNextOptions = new ArrayList<>(nextOptions);

        // The options are already copied by this point, but with no success plans there is nothing
        // to match them against.
        if (copySuccessPlanList == null) {
            return;
        }

        // 条件の無いものを外す.
        List<DesireNerveIF> removeList = null;
        // An option is kept only when its condition list is non-null and its first entry isn't the
        // default signal; options with no list or a default first condition are dropped.
        for (DesireNerveIF one : tempNextOptions) {
            if (one.getExecConditionList() != null
                    && !one.getExecConditionList().get(0).equals(DefaultSignalData.getInstance())) {
                continue;
            }
            if (removeList == null) {
                removeList = new ArrayList<>();
            }
            removeList.add(one);
        }
        // Removal happens after the scan because removing from tempNextOptions while the for-each
        // loop iterates it would throw ConcurrentModificationException.
        if (removeList != null) {
            for (DesireNerveIF one : removeList) {
                tempNextOptions.remove(one);
            }
        }

        // Fixed after filtering and shared by every plan, since the option list isn't shrunk again
        // below.
        int maxOptionSize = tempNextOptions.size();

        // プランを取得
        for (List<DesireNerveIF> plan : copySuccessPlanList) {

            int index = 0;

            List<DesireNerveIF> insertList1 = null;

            List<DesireNerveIF> insertList2 = null;

            // 変数の初期化
            int desireIndex = 0;

            // 欲求を取得
            for (DesireNerveIF desire : plan) {

                // Only plan steps whose first condition is non-default are matched; other steps
                // are skipped and leave both lists untouched.
                if (desire.getExecConditionList() != null
                        && !desire.getExecConditionList().get(0).equals(DefaultSignalData.getInstance())) {
                    // 条件を持つプランを取得

                    // 最新の次の選択肢を取得
                    for (index = 0; index < maxOptionSize; index++) {

                        DesireNerveIF option = tempNextOptions.get(index);

                        // 予測を取得
                        List<SignalDataIF> predictionList = option.getCopyPredictionSignalDataList();

                        // The first option that matches ends the search for this step, so each
                        // step adds at most one pair.
                        if (desire == option
                                || (desire.getOutputId().getClass() == option.getOutputId().getClass()
                                            && desire.isSimilarPrediction(predictionList))) {

                            // Keeps only a run of steps whose matched option indices strictly
                            // increase. Example: matches at indices 1, 3 then 2 give [s1,s2] after
                            // index 3, then index 2 is not beyond 3, so both lists restart as
                            // [s3].
                            if (desireIndex >= index) {
                                insertList1 = null;
                                insertList2 = null;
                            }

                            // 類似情報が存在する場合
                            if (insertList1 == null) {
                                insertList1 = new ArrayList<>(3);
                            }
                            insertList1.add(desire);

                            if (insertList2 == null) {
                                insertList2 = new ArrayList<>(3);
                            }
                            insertList2.add(option);

                            desireIndex = index;

                            break;
                        }

                        // さらに条件が満たされるかチェック
                        if (desire.isShortagePrediction(predictionList) && index + 1 < maxOptionSize) {
                            // 一つ先の欲求を参照
                            DesireNerveIF nextOption = tempNextOptions.get(index + 1);

                            // 条件を取得
                            List<SignalDataIF> nextPredictionList =
                                    nextOption.getCopyPredictionSignalDataList();

                            // 条件を結合
                            if (nextPredictionList != null) {
                                // This appends to the list returned for the option, so the retry
                                // below sees both options' predictions.
                                predictionList.addAll(nextPredictionList);
                            }
                            // 条件が類似する場合
                            if (desire.getOutputId().getClass() == option.getOutputId().getClass()
                                    && desire.isSimilarPrediction(predictionList)) {

                                // Same ordering rule as the direct match: a match not beyond the
                                // last recorded index discards the run built so far.
                                if (desireIndex >= index) {
                                    insertList1 = null;
                                    insertList2 = null;
                                }

                                // 類似情報が存在する場合
                                if (insertList1 == null) {
                                    insertList1 = new ArrayList<>(3);
                                }
                                insertList1.add(desire);

                                if (insertList2 == null) {
                                    insertList2 = new ArrayList<>(3);
                                }
                                insertList2.add(option);

                                desireIndex = index;

                                break;
                            }
                        }
                    }
                }
            }

            // 追加
            if (insertList1 != null) {

                // The latest desire closes the chain, appended only when it isn't already the last
                // entry so it never appears twice in a row.
                DesireNerveIF endDesire =
                        insertList1.get(insertList1.size() - 1);
                if (endDesire != preToughtDesire) {
                    insertList1.add(preToughtDesire);
                }

                preToughtDesire.addSuccessCommonDesireList(insertList1);
            }

            // The option chain is stored separately from the step chain, so one plan can register
            // up to two lists.
            if (insertList2 != null) {
                DesireNerveIF endDesire =
                        insertList2.get(insertList2.size() - 1);
                if (endDesire != preToughtDesire) {
                    insertList2.add(preToughtDesire);
                }

                preToughtDesire.addSuccessCommonDesireList(insertList2);
            }

            // TODO ここで最新の欲求から繋いでくれるプランを作る.
            // TODO 繋がるプランの最後
            System.out.println("追加S --> " + insertList1);
            // Both values print as null when no step of this plan matched.
            System.out.println("追加N --> " + insertList2);
        }
    }
}
