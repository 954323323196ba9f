/*
 * Builds success-common desire groups on a target desire by matching each desire of its success
 * plans against candidate desires. linkSuccessCommonDesires skips physical desires and targets
 * without plans. It then filters a copy of the candidates down to those with a real firing
 * condition. For each plan, every plan desire is paired with the first candidate that matches it,
 * and the matches fill two parallel lists. Each list ends with the target desire and is stored on
 * it.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 成功時に同時に発生し得る欲求同士をリンク付けする。<br />
 */
public class SuccessCommonDesireLinker {

	/**
	 * 成功時共通欲求をリンクする。<br />
	 * @param targetDesire 判定対象になる欲求
	 * @param desireList 比較対象となる欲求群
	 */
	public static void linkSuccessCommonDesires(DesireNerveIF targetDesire, List<DesireNerveIF> desireList) {

		if (targetDesire instanceof PhysicalDesireNerveIF)
			return;

		List<List<DesireNerveIF>> successPlanList = targetDesire.getCopySuccessPlanList();
		// Filtering works on a new ArrayList, so the caller's list is left untouched.
		List<DesireNerveIF> targetNerveObjectDesireList = new ArrayList<DesireNerveIF>(desireList);

		if (successPlanList == null)
			return;

		DesireNerveIF nerve;
		// 発火条件を持たない欲求は比較対象から除外する。
		List<DesireNerveIF> removeDesireList = null;
		for (DesireNerveIF desire : targetNerveObjectDesireList) {

			nerve = desire;

			// A candidate is dropped when its condition list is null or begins with the default
			// signal.
			if ((nerve.getExecConditionList() == null)
					|| (nerve.getExecConditionList().get(0) == DefaultSignalData.getInstance())) {

				if (removeDesireList == null)
					removeDesireList = new ArrayList<DesireNerveIF>();
				removeDesireList.add(nerve);
			}
		}

		// Removal runs as a second pass, because removing from a list while a for-each loop walks
		// it throws ConcurrentModificationException.
		if (removeDesireList != null) {

			for (Iterator<DesireNerveIF> it = removeDesireList.iterator(); it.hasNext();) {
				nerve = it.next();

				targetNerveObjectDesireList.remove(nerve);
			}
		}

		int preY = 0;
		List<DesireNerveIF> similarDesireList = null;
		List<DesireNerveIF> shortageDesireList = null;

		// This is the bound for the candidate scan; the filtered list is not changed after this
		// point.
		int failoverCount = targetNerveObjectDesireList.size();
		for (List<DesireNerveIF> successPlan : successPlanList) {

			preY = 0;
			similarDesireList = null;
			shortageDesireList = null;

			// 成功予測群の中にある欲求毎に判定対象とする。
			for (DesireNerveIF desire : successPlan) {

				nerve = desire;

				if ((nerve.getExecConditionList() != null)
						&& (nerve.getExecConditionList().get(0) != DefaultSignalData.getInstance())) {

					List<SignalDataIF> targetPredictionNerveList = null;
					List<SignalDataIF> sourcePredictionNerveList = null;
					for (int y = 0; y < failoverCount; y++) {

						targetPredictionNerveList = targetNerveObjectDesireList.get(y).getCopyPredictionSignalDataList();

						// 判定の結果、同じ予測でないなら、さらに欲求リストを回す。
						if ((nerve != targetNerveObjectDesireList.get(y))
								&& ((nerve.getOutputId().getClass() != targetNerveObjectDesireList.get(y).getOutputId().getClass())
										|| !nerve.isSimilarPrediction(targetPredictionNerveList))) {

							if (!nerve.isShortagePrediction(targetPredictionNerveList))
								continue;

							// After a shortage, the next candidate's predictions are appended to
							// this candidate's list and similarity is checked again on the
							// combined list. The last candidate has no next one, so it is skipped.
							if ((y + 1) < failoverCount) {

								sourcePredictionNerveList = targetNerveObjectDesireList.get(y + 1).getCopyPredictionSignalDataList();
								if (sourcePredictionNerveList != null)
									targetPredictionNerveList.addAll(sourcePredictionNerveList);

								if ((nerve.getOutputId().getClass() == targetNerveObjectDesireList.get(y).getOutputId().getClass())
										&& nerve.isSimilarPrediction(targetPredictionNerveList)) {

									// A match at an index no greater than the previous match
									// discards the groups built so far. For example, matches at
									// y=0, 2 and then 1 leave only the pair found at 1.
									if (preY >= y) {

										similarDesireList = null;
										shortageDesireList = null;
									}

									if (similarDesireList == null)
										similarDesireList = new ArrayList<DesireNerveIF>(3);
									similarDesireList.add(nerve);

									if (shortageDesireList == null)
										shortageDesireList = new ArrayList<DesireNerveIF>(3);
									shortageDesireList.add(targetNerveObjectDesireList.get(y));

									// Breaking here keeps only the first matching candidate for
									// each plan desire.
									preY = y;
									break;
								}
							}
						} else {

							if (preY >= y) {

								similarDesireList = null;
								shortageDesireList = null;
							}

							if (similarDesireList == null)
								similarDesireList = new ArrayList<DesireNerveIF>(3);
							similarDesireList.add(nerve);

							if (shortageDesireList == null)
								shortageDesireList = new ArrayList<DesireNerveIF>(3);
							shortageDesireList.add(targetNerveObjectDesireList.get(y));

							preY = y;
							break;
						}
					}
				}
			}

			if (similarDesireList != null) {

				// The target is appended unless it is already the last entry, so it never ends the
				// list twice.
				if (similarDesireList.get(similarDesireList.size() - 1) != targetDesire)
					similarDesireList.add(targetDesire);

				targetDesire.addSuccessCommonDesireList(similarDesireList);
			}

			if (shortageDesireList != null) {

				if (shortageDesireList.get(shortageDesireList.size() - 1) != targetDesire)
					shortageDesireList.add(targetDesire);

				targetDesire.addSuccessCommonDesireList(shortageDesireList);
			}

			// This prints once per plan, and prints null when nothing matched.
			System.out.println("追加S --> " + similarDesireList);
			System.out.println("追加N --> " + shortageDesireList);
		}
	}
}
