/*
 * Finds the steps of an executed plan that line up with each stored success plan of the most
 * related desire, and registers those aligned runs with that desire. Physical desires, and desires
 * without a stored plan list, are left untouched. Steps with no execution conditions, or with
 * DefaultSignalData as their first condition, are removed from a working copy of the new plan and
 * skipped in the success plans before matching.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 計画の学習
 * <p>
 * 実行された計画を、最大関連欲求の成功パターンに設定する。
 * </p>
 * @title PlanLearning
 * @category LearnData
 * @see none
 */
public class PlanLearning {

	/**
	 * 計画の学習
	 * @param maxDesireNerve
	 * @param newPlanList
	 */
	public static void learning(
			DesireNerveIF maxDesireNerve,
			List<DesireNerveIF> newPlanList) {
		// 自然欲求の場合は、成功計画を保持しない
		if (maxDesireNerve instanceof PhysicalDesireNerveIF) {
			return;
		}
		// 最大関連欲求の成功計画一覧を取得する。
		List<List<DesireNerveIF>> successPlanList = maxDesireNerve.getCopySuccessPlanList();
		// A working copy, so removing steps leaves the caller's list unchanged.
		List<DesireNerveIF> copyNewPlan = new ArrayList<DesireNerveIF>(newPlanList);

		// 計画リストが無い場合は、1計画のみなので、比較は行わない。
		if (successPlanList == null) {
			return;
		}
		/*
		 * 新しい計画の先頭が待機状態（未定義）の場合は、削除する。
		 * 条件は、実行条件リストがNullか、先頭の条件が未定義の場合である。
		 */
		List<DesireNerveIF> removeList = null;
		// Removals are gathered first and applied after the loop, because removing from
		// copyNewPlan while iterating over it would throw ConcurrentModificationException.
		for (DesireNerveIF copyNew : copyNewPlan) {
			if (copyNew.getExecConditionList() == null
					|| copyNew.getExecConditionList().get(0).equals(DefaultSignalData.getInstance())) {
				if (removeList == null) {
					removeList = new ArrayList<DesireNerveIF>();
				}
				removeList.add(copyNew);
			}
		}
		if (removeList != null) {
			for (DesireNerveIF removeDesire : removeList) {
				copyNewPlan.remove(removeDesire);
			}
		}

		// 比較元となる新しい計画の情報を取得する。
		int iSize = copyNewPlan.size();
		
		// 各計画中の共通計画情報が存在するかチェックする。
		for (List<DesireNerveIF> successPlan : successPlanList) {
			// iPoint holds the new-plan index of the last match, so a kept run of matches must
			// move forward through the new plan.
			int iPoint = 0;
			List<DesireNerveIF> commonSuccessList = null;
			List<DesireNerveIF> commonNewList = null;
			for (DesireNerveIF successDesire : successPlan) {
				if (successDesire.getExecConditionList() == null
						|| successDesire.getExecConditionList().get(0).equals(DefaultSignalData.getInstance())) {
					continue;
				}
				
				// 新しい計画との類似部分の開始点をチェックする。
				for (int i = 0; i < iSize; i++) {
					DesireNerveIF newDesire = copyNewPlan.get(i);
					List<SignalDataIF> targetPredictionList = newDesire.getCopyPredictionSignalDataList();
					// A step matches when it is the same instance, or when it has the same output
					// class and similar predictions; otherwise the shortage path below is tried.
					if (successDesire != newDesire
							&& (successDesire.getOutputId().getClass() != newDesire.getOutputId().getClass()
							|| (!successDesire.isSimilarPrediction(targetPredictionList)))) {
						// When predictions fall short, the next new step's predictions are
						// appended and the comparison is retried, so a new step can match once its
						// successor completes its predictions.
						if (successDesire.isShortagePrediction(targetPredictionList)) {
							// 予測データが量的に不足している場合
							if (i + 1 < iSize) {
								List<SignalDataIF> afterPredictionList = copyNewPlan.get(i + 1).getCopyPredictionSignalDataList();
								if (afterPredictionList != null) {
									targetPredictionList.addAll(afterPredictionList);
								}
								if (successDesire.getOutputId().getClass() == newDesire.getOutputId().getClass()
										&& successDesire.isSimilarPrediction(targetPredictionList)) {
									// 予測データが量的に不足しているが、次欲求と一致する場合。
									if (iPoint >= i) {
										// 前方一致が古くなる場合は、リセットする。
										commonSuccessList = null;
										commonNewList = null;
									}
									if (commonSuccessList == null) {
										commonSuccessList = new ArrayList<DesireNerveIF>(3);
									}
									commonSuccessList.add(successDesire);
									if (commonNewList == null) {
										commonNewList = new ArrayList<DesireNerveIF>(3);
									}
									commonNewList.add(newDesire);
									iPoint = i;
									break;
								}
							}
						}
						continue;
					}
					// A match at or before the previous index discards the run and starts over;
					// for example, matches at 1 and then 3 keep two pairs, and a later match at 2
					// leaves only that one.
					if (iPoint >= i) {
						commonSuccessList = null;
						commonNewList = null;
					}
					if (commonSuccessList == null) {
						commonSuccessList = new ArrayList<DesireNerveIF>(3);
					}
					commonSuccessList.add(successDesire);
					if (commonNewList == null) {
						commonNewList = new ArrayList<DesireNerveIF>(3);
					}
					commonNewList.add(newDesire);
					iPoint = i;
					break;
				}
			}
			// Each success plan registers up to two lists, its own matched steps and the matched
			// new steps, and each list ends with maxDesireNerve.
			if (commonSuccessList != null) {
				// 最大関連欲求とは別に、共通計画を保持している場合には、成功計画を設定する。
				// 成功結果を最後の計画に設定する。
				if (commonSuccessList.get(commonSuccessList.size() - 1) != maxDesireNerve) {
					commonSuccessList.add(maxDesireNerve);
				}
				maxDesireNerve.addSuccessCommonDesireList(commonSuccessList);
			}
			if (commonNewList != null) {
				// 最大関連欲求とは別に、共通計画を保持している場合には、新しい計画を成功計画に設定する。
				// 成功結果を最後の計画に設定する。
				if (commonNewList.get(commonNewList.size() - 1) != maxDesireNerve) {
					commonNewList.add(maxDesireNerve);
				}
				maxDesireNerve.addSuccessCommonDesireList(commonNewList);
			}
		}
	}
}
