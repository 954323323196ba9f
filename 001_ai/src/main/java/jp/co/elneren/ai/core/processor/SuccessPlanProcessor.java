/*
 * Records the desire sequences that led to pleasure as success plans on desire nerves, then reads
 * those plans back to propose next desires. success() takes the plan held by
 * PhysicalWorkingMemoryManager and trims it to end at the last action. It stores the plan on the
 * last action nerve and also stores copies whose final step is swapped for a matching nerve.
 * searchSuccessPlan and searchDesireOfCommonSuccessPlan match the stored plans against target
 * desires and the plan now in working memory, and turn the matches into NextDesireInfo candidates.
 * createAbstractSuccessPlan merges a new plan with existing ones step by step through
 * DesireLearning. All state lives in the nerves and the static managers.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.elneren.ai.core.cache.FeelingDesireCache;
import jp.co.elneren.ai.core.cache.LearnedDesireCache;
import jp.co.elneren.ai.core.instance.PhysicalWorkingMemoryManager;
import jp.co.elneren.ai.core.instance.PleasureManager;
import jp.co.elneren.ai.core.learn.DesireLearning;
import jp.co.elneren.ai.core.learn.PlanLearning;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.external.education.RecreateSignalEducation;
import jp.co.elneren.ai.external.human.HumanWordsIF;

public class SuccessPlanProcessor {
	private static final boolean bDebug = false;

	/**
	 * Each desire is tested against the current max pleasures with containsPleasure; when
	 * maxPleasureList is null, every desire passes. A null maxPleasureList comes from input
	 * education or from PleasureManager itself.
	 */
	public static void success(List<DesireNerveIF> desireNerveList) {
		if (desireNerveList == null || desireNerveList.size() == 0)
			return;
		List<PleasureIF> maxPleasureList;
		// Read before the working-memory plan is taken and cleared below.
		DesireNerveIF lastActionDesireNerve = PhysicalWorkingMemoryManager.getLastActionDesireNerve();
		if (RecreateSignalEducation.isInputEducation()) {
			maxPleasureList = null;
		} else {
			maxPleasureList = PleasureManager.getMaxPleasureList();
		}
		System.out.println("SUCCESS更新時のmaxPleasureList = " + maxPleasureList);
		if (maxPleasureList == null) {
			// Only the first desire's potential decides whether a pleasure-less success still
			// counts, as a forced physical execution.
			if (desireNerveList.get(0).getDesireElectricPotential() <= 0) {
				return;
			}
			System.out.println("物理的欲求の強制実行により快楽を得た");
		}
		long successPlanTime = 0;
		// Stays null until the first matching desire, so the plan is fetched and cleared once per
		// call and later matching desires reuse it.
		List<DesireNerveIF> successDesireList = null;
		for (int j = 0; j < desireNerveList.size(); j++) {
			DesireNerveIF desireNerve = desireNerveList.get(j);
			// 欲求の快楽と条件の快楽が同じであるか。もしくは強制実行の場合はそのままのびる
			if (maxPleasureList == null
					|| containsPleasure(maxPleasureList, desireNerve.getCopyPleasureList())) {
				System.out.println("SUCCESS更新時のdesireNerve = " + desireNerve);
				if (successDesireList == null) {
					// Captured alongside the plan, so every plan stored in this call gets the same
					// time.
					successPlanTime = PhysicalWorkingMemoryManager
							.getTotalActionTime();
					successDesireList = PhysicalWorkingMemoryManager
							.getDemonstrativePlanAndClear();
					// A plan of one step or none is not learned, and this return also skips every
					// remaining desire in the list.
					if (successDesireList == null || successDesireList.size() <= 1)
						return;
					// 終点までシミュレートが完了しているか
					if (!successDesireList.contains(lastActionDesireNerve))
						return;
					
					// Removes tail entries until the first occurrence of the last action is at the
					// end: [A, L, B, L] becomes [A, L, B] and then [A, L]. This always ends,
					// because contains was checked above.
					while (successDesireList.indexOf(lastActionDesireNerve) != successDesireList
							.size() - 1) {
						successDesireList.remove(successDesireList.size() - 1);
					}
					
					// デバッグ表示
					for (DesireNerveIF debugNerve : successDesireList) {
						System.out.println("達成記録：　" + debugNerve);
					}
					// A plan is learned only once per nerve, so repeated successes with the same
					// sequence add nothing.
					if (!lastActionDesireNerve.isKnownSuccessPlan(successDesireList)) {
						PlanLearning.learning(lastActionDesireNerve, successDesireList);
						lastActionDesireNerve.addSuccessPlanList(successDesireList,
								successPlanTime);
						System.out.println("1_lastActionDesireNerve：　"
								+ lastActionDesireNerve);
					}
				}
				// 実行プランが記憶済みの場合は二個目以降の高い快楽が得られる意味は薄いのでやりとばす
				if (successDesireList != null) {
					// 実行結果が同じになるプランを作成する
					List<DesireNerveIF> tmpList = new ArrayList<DesireNerveIF>();
					// Every strong non-abstract desire of a max pleasure whose output id equals
					// the last action's gets a copy of the plan ending in itself. Example: plan
					// [A, L] and nerve M give [A, M]. tmpList is rebuilt for each matching desire.
					if (maxPleasureList != null) {
						for (PleasureIF maxPleasure : maxPleasureList) {
							for (DesireNerveIF maxDesireNerve : maxPleasure
									.getCopyStrongNoAbstractDesireList()) {
								if (tmpList.contains(maxDesireNerve))
									continue;
								// The last action got the untouched plan above.
								if (lastActionDesireNerve == maxDesireNerve)
									continue; // すでに実行済
								if (lastActionDesireNerve.getOutputId().equals(
										maxDesireNerve.getOutputId())) {
									// 最後の欲求部分を抽象化の子のもの（快楽を得た欲求）に変更する
									List<DesireNerveIF> changedSuccessList = new ArrayList<DesireNerveIF>(
											successDesireList);
									changedSuccessList
											.remove(changedSuccessList.size() - 1);
									changedSuccessList.add(maxDesireNerve);
									if (!maxDesireNerve
											.isKnownSuccessPlan(changedSuccessList)) {
										PlanLearning.learning(maxDesireNerve,
												changedSuccessList);
										maxDesireNerve.addSuccessPlanList(
												changedSuccessList, successPlanTime);
										// Recorded so the step below does not store the same plan
										// again for this nerve.
										tmpList.add(maxDesireNerve);
										System.out.println("2_maxDesireNerve：　"
												+ maxDesireNerve);
									}
								}
							}
						}
					}
					// 実行結果が同じになるプランを作成する
					if (lastActionDesireNerve != desireNerve
							&& !tmpList.contains(desireNerve)) {
						// 最後の欲求部分を抽象化の子のもの（快楽を得た欲求）に変更する
						List<DesireNerveIF> changedSuccessList = new ArrayList<DesireNerveIF>(
								successDesireList);
						changedSuccessList.remove(changedSuccessList.size() - 1);
						changedSuccessList.add(desireNerve);
						if (!desireNerve.isKnownSuccessPlan(changedSuccessList)) {
							PlanLearning.learning(desireNerve, changedSuccessList);
							desireNerve.addSuccessPlanList(changedSuccessList,
									successPlanTime);
							System.out.println("3_desireNerve：　" + desireNerve);
						}
					}
				}
			}
		}

	}

	/**
	 * Returns true when any element of one list equals any element of the other. A null or empty
	 * list on either side gives false, so a desire without pleasures matches only through the
	 * caller's null check.
	 */
	private static boolean containsPleasure(List<PleasureIF> maxPleasureList,
			List<PleasureIF> targetPleasureList) {
		if (maxPleasureList == null || targetPleasureList == null
				|| maxPleasureList.size() == 0 || targetPleasureList.size() == 0)
			return false; //エラー終了
		for (PleasureIF maxPleasure : maxPleasureList) {
			for (PleasureIF targetPleasure : targetPleasureList) {
				if (maxPleasure.equals(targetPleasure)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Two desires hit when either one's execution conditions are fulfilled by the other, and their
	 * output ids have exactly the same runtime class, so subclasses do not count.
	 */
	private static boolean isHit(DesireNerveIF desire1, DesireNerveIF desire2) {
		if ((desire1.checkFulfilledForSignalData(desire2.getExecConditionList()) || desire2
				.checkFulfilledForSignalData(desire1.getExecConditionList()))
				&& (desire1.getOutputId().getClass() == desire2.getOutputId()
						.getClass()))
			return true;
		return false;
	}

	/***
	 * この欲求の成功プランの共通スタート位置から成功プランを作成する
	 */
	public static List<NextDesireInfo> searchDesireOfCommonSuccessPlan(
			DesireNerveIF maxDesireNerve, long depth,
			List<DesireNerveIF> targetDesireList, AtomicLong cost) {
		// For each common list, the desires are tried in order, and the list is left at the first
		// desire that passes the checks. That desire is planned through
		// ERROR017.planAchievementOfDesire, and all results from all lists are concatenated, or
		// null when none.
		List<NextDesireInfo> destNextDesireInfoList = null;
		List<List<DesireNerveIF>> desireCommonList = maxDesireNerve
				.getCopySuccessCommonDesireList();
		if (desireCommonList == null) {
			return null;
		}
		List<DesireNerveIF> memoryDesireList = PhysicalWorkingMemoryManager
				.getCopyDemonstrativingPlan();
		if (desireCommonList != null) {
			for (List<DesireNerveIF> commonDesires : desireCommonList) {
				for (DesireNerveIF commonDesire : commonDesires) {
					// maxDesireNerve itself skips the working-memory checks.
					if (commonDesire != maxDesireNerve) {
						boolean bContinue = false;
						// Desires already in the running plan are passed over.
						if (memoryDesireList != null
								&& memoryDesireList.contains(commonDesire)) {
							continue;
						}
						// 実行中のプランの中にこの欲求と同じ出力の物があるかチェック
						if (memoryDesireList != null) {
							int iSize = memoryDesireList.size();
							for (int i = 0; i < iSize; i++) {
								DesireNerveIF memoryDesire = memoryDesireList.get(i);
								if (isHit(commonDesire, memoryDesire)) {
									bContinue = true;
									break;
								} else {
									List<SignalDataIF> memoryConsitionList = new ArrayList<SignalDataIF>(
											memoryDesire.getExecConditionList());
									// The desire is also rejected when either side lacks
									// conditions the other needs.
									if (commonDesire
											.isShortageCondition(memoryConsitionList)
											|| memoryDesire
													.isShortageCondition(commonDesire
															.getExecConditionList())) {
										// どちらかが必要条件を満たしていない場合は除去
										bContinue = true;
										break;
									}
								}
							}
						}
						if (bContinue) {
							continue;
						}
					}

					// この欲求から成功プランの最後までの電位の累計
					long sumPotential = 0;
					boolean bHit = false;
					for (DesireNerveIF tempCommonDesire : commonDesires) {
						if (commonDesire == tempCommonDesire) {
							bHit = true;
						}
						if (bHit) {
							sumPotential = sumPotential
									+ tempCommonDesire.getDesireElectricPotential();
						}
					}
					if (sumPotential < 0) {
						// とりあえずの目指す位置から目的の欲求までの経路でそもそも不快の場合は実行しない
						System.out
								.println("とりあえずの目指す位置から目的の欲求までの経路でそもそも不快の場合は実行しない = "
										+ commonDesire);
						// Leaves only this common list; the next one is still tried.
						break;
					}
					// A new FeelingDesireCache per call keeps caches from being shared between
					// lists.
					List<NextDesireInfo> nextDesireInfoList = ERROR017
							.planAchievementOfDesire(commonDesire, depth,
									targetDesireList, null, 0, cost, false,
									new FeelingDesireCache());
					if (nextDesireInfoList != null) {
						if (destNextDesireInfoList == null) {
							destNextDesireInfoList = new ArrayList<NextDesireInfo>();
						}
						destNextDesireInfoList.addAll(nextDesireInfoList);
					}
					break;
				}
			}
			return destNextDesireInfoList;
		} else {
			return destNextDesireInfoList;
		}
	}

	/***
	 * 成功プランの中から目的の欲求に最短のプランを作る
	 */
	public static List<NextDesireInfo> searchSuccessPlan(
			DesireNerveIF maxDesireNerve, List<DesireNerveIF> targetDesireList) {
		// For each stored plan, picks the target desire that matches the plan at the highest index
		// whose earlier steps also appear in working memory. Each picked target becomes one
		// NextDesireInfo. Returns null when nothing is picked.
		List<NextDesireInfo> destNextDesireInfoList = null;
		List<DesireNerveIF> memoryDesireList = PhysicalWorkingMemoryManager
				.getCopyDemonstrativingPlan();
		List<List<DesireNerveIF>> successPlanList = maxDesireNerve
				.getCopySuccessPlanList();
		int iMemorySize = (memoryDesireList == null ? 0 : memoryDesireList.size());
		if (successPlanList != null) {
			for (List<DesireNerveIF> successPlan : successPlanList) {
				int iSize = successPlan.size();
				if (iSize == 0)
					continue;
				// The test below is strict, so the first target reaching a given index wins, and a
				// match only at index 0 is never picked.
				int iMaxHit = 0;
				DesireNerveIF maxHitDesire = null;
				for (DesireNerveIF targetDesire : targetDesireList) {
					boolean bSuccessPlan = false;
					int iHit = 0;
					// The first hit counting from the end that passes the history check ends the
					// scan. A hit that fails the check lets the scan go on to earlier steps.
					for (int i = iSize - 1; i >= 0; i--) {
						// 成功プランの後ろから順にヒットさせる
						DesireNerveIF successDesireNerve = successPlan.get(i);
						if (targetDesire == successDesireNerve
								|| isHit(successDesireNerve, targetDesire)) {
							iHit = i;
							// 上記テストで見つけ出したこの歴史の位置まで、実際の歴史で通った履歴があるかをチェックする。
							if (i == 0 || memoryDesireList == null
									|| iMemorySize == 0) {
								// 実際の歴史が存在しないか、歴史の先頭ヒットはチェックしなくてよい
								bSuccessPlan = true;
								break;
							} else {
								// k is a cursor shared by all earlier steps. The working-memory
								// plan is read from its end backwards, and k is not advanced on a
								// match, so one entry can match consecutive steps.
								int k = 0;
								int iHistoryCount = 0;// 歴史チェックのヒット数
								for (int j = i - 1; j >= 0; j--) {
									DesireNerveIF successDesire = successPlan.get(j);
									for (; iMemorySize - 1 - k >= 0; k++) {
										if (successDesire.getOutputId().getClass() == memoryDesireList
												.get(iMemorySize - 1 - k)
												.getOutputId().getClass()) {
											// 歴史のなかに存在する
											iHistoryCount = iHistoryCount + 1;
											break;
										}
									}
									// Succeeds once all i earlier steps matched. Example: i = 2,
									// with steps 1 and 0 both found, gives a count of 2 > 1.
									if (iHistoryCount > (i - 1)) {
										bSuccessPlan = true;
										break;
									}
								}
								if (bSuccessPlan) {
									break;
								}
							}
						}
					}
					if (bSuccessPlan && iMaxHit < iHit) {
						iMaxHit = iHit;
						maxHitDesire = targetDesire;
					}
				}
				if (maxHitDesire != null) {
					// 実行プランが見つかった
					Long temptLevel = maxHitDesire.castNerveIF().getTemptation(
							maxDesireNerve);
					// A missing temptation counts as 0.
					long lTemptLevel = (temptLevel == null ? 0 : temptLevel);
					PleasureIF originalPleasure = (maxDesireNerve.getPleasureList() == null
							|| maxDesireNerve.getPleasureList().size() == 0 ? null
							: maxDesireNerve.getPleasureList().get(0));
					NextDesireInfo status = new NextDesireInfo(maxHitDesire,
							originalPleasure);
					long sumPotential = 0;
					// Only the steps from the hit to the plan's end are summed and recorded.
					for (int i = iMaxHit; i < iSize; i++) {
						sumPotential = sumPotential
								+ successPlan.get(i).getDesireElectricPotential();
						status.addDebug((NerveIF) successPlan.get(i));
					}

					// Adds 10 per skipped leading step. Example: size 5, hit 2 and potentials 3,
					// 4, 5 give 12 + 20 = 32 over 3 steps. A zero result becomes 1.
					long avePotential = ERROR017.calculateLogicalLevel(sumPotential + iMaxHit
							* 10, iSize - iMaxHit);
					if (avePotential == 0) {
						avePotential = 1;
					}
					status.setLogicalLevel(avePotential);
					status.setLogicalDepth(0);
					status.setTemptLevel(lTemptLevel);

					if (destNextDesireInfoList == null) {
						destNextDesireInfoList = new ArrayList<NextDesireInfo>(5);
					}
					destNextDesireInfoList.add(status);
				}
			}
			return destNextDesireInfoList;
		} else {
			return destNextDesireInfoList;
		}
	}

	/**
	 * 毎回発生するプランの中から、目的の欲求を成功プランに加え、共通部分の抽象成功プランを作成する
	 * 
	 * @param orgSuccessPlanList
	 *            もともとの成功プラン
	 * @param addSuccessPlan
	 *            目的の欲求のみの成功プラン
	 * @return 抽象成功プラン集
	 */
	public static List<List<DesireNerveIF>> createAbstractSuccessPlan(
			List<List<DesireNerveIF>> orgSuccessPlanList,
			List<DesireNerveIF> addSuccessPlan) {
		// addSuccessPlan must not be null. Both plans are paired by the same index from the start
		// over the shorter length, taken from the last paired index down. Example: an original of
		// 4 and an added plan of 2 pair only indexes 1 and 0.
		int iAddSize = addSuccessPlan.size();
		if (iAddSize <= 0)
			return null;
		if (orgSuccessPlanList == null || orgSuccessPlanList.size() == 0)
			return null;
		List<List<DesireNerveIF>> newSuccessPlanList = null;

		// One cache is shared by every original plan in this call.
		LearnedDesireCache learnedDesireCache = new LearnedDesireCache();
		for (List<DesireNerveIF> orgSuccessPlan : orgSuccessPlanList) {
			int iOrgSize = orgSuccessPlan.size();
			if (orgSuccessPlan.size() <= 0)
				continue;
			List<DesireNerveIF> newSuccessPlan = null;
			int iSize = (iOrgSize <= iAddSize ? iOrgSize : iAddSize);
			// 短い方の長さの範囲で後ろから順に抽象化する
			for (int i = iSize - 1; i >= 0; i--) {
				DesireNerveIF addDesireNerve = addSuccessPlan.get(i);
				DesireNerveIF orgDesireNerve = orgSuccessPlan.get(i);
				DesireNerveIF newDesireNerve = DesireLearning.createAbstract(
						addDesireNerve, orgDesireNerve, learnedDesireCache);
				if (newDesireNerve == null) {
					// 抽象化できなかったので次の成功プランから試す
					break;
				} else {
					if (newSuccessPlan == null) {
						newSuccessPlan = new ArrayList<DesireNerveIF>();
					}
					// Inserting at the front keeps the plan's original order while walking
					// backwards.
					newSuccessPlan.add(0, newDesireNerve);
				}
			}
			// A failed step breaks early and leaves the new plan shorter than iSize, so partial
			// plans are dropped.
			if (newSuccessPlan != null && newSuccessPlan.size() >= iSize) {
				// 全て抽象化できた場合のみ採用
				if (newSuccessPlanList == null) {
					newSuccessPlanList = new ArrayList<List<DesireNerveIF>>();
				}
				newSuccessPlanList.add(newSuccessPlan);
			}
		}
		return newSuccessPlanList;
	}

	/**
	 * Joins each desire's word followed by "@", for example "a@b@". An empty or null plan gives
	 * "".
	 */
	private static String getOutputHumanWords(List<DesireNerveIF> successPlan) {
		if (successPlan == null || successPlan.size() == 0)
			return "";
		String words = "";
		for (DesireNerveIF desireNerve : successPlan) {
			words += (getOutputHumanWord(desireNerve) + "@");
		}
		return words;
	}

	private static String getOutputHumanWord(DesireNerveIF desireNerve) {
		// Throws ClassCastException when the output id is not a HumanWordsIF.
		HumanWordsIF outputId = (HumanWordsIF) desireNerve.getOutputId();
		return outputId.getSupposingItSaysInMansWords();
	}
}
