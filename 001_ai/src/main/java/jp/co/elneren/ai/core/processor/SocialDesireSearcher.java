/*
 * Finds candidate next desires that would advance social pleasures. searchSocialDesires walks each
 * SocialPleasure: a finished one yields one entry for a fixed-key nerve, while an unfinished one
 * has its already-tried conditions subtracted and hands the rest to searchDesiresForPleasure. That
 * method tries progressively looser searches and returns the first non-empty list: fulfilled
 * desires, the same search without inner non-synthetic conditions, generated desires, and finally
 * learning followed by a re-search. State carried between calls lives in each pleasure's
 * did-condition list, which grows after every search that returns a list.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.explorer.ConditionNerveFilter;
import jp.co.elneren.ai.core.explorer.DesireExplorer;
import jp.co.elneren.ai.core.explorer.PredictionNerveFilter;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.learn.SignalLearner;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SocialPleasure;

/**
 * Has no fields and only static methods; all state comes from DesireInstanceManager and the
 * SocialPleasure objects passed in.
 */
public class SocialDesireSearcher {
	/**
	 * PleasureOutputListを元に、現状から求める意図を満たすための候補欲求のリストを探索する
	 * @param pleasureOutputList 現状から求める満足
	 * @param conditionSignalList 相手の行動
	 */
	public static List<NextDesireInfo> searchSocialDesires(List<PleasureIF> pleasureOutputList, List<SignalDataIF> conditionSignalList) {
		System.out.println("（・・・・・社会的欲求の検索　開始・・・・・） ");
		// This stays null until an entry is added, so a call with no usable SocialPleasure returns
		// null rather than an empty list.
		List<NextDesireInfo> nextDesireInfoList = null;
		for (PleasureIF po: pleasureOutputList) {
			if (!(po instanceof SocialPleasure)) {
				continue;
			}
			System.out.println("最大社会的快楽リストの一つ = " + po);
			
			SocialPleasure srpo = (SocialPleasure)po;
			if (srpo.isRelationalFinish()) {
				// 行動完了済みの場合
				System.out.println("行動完了済みの為、この社会的欲求を実行しない。" + po);
				
				if (nextDesireInfoList == null) {
					nextDesireInfoList = new ArrayList<NextDesireInfo>(1);
				}
				// 固定キーの欲求神経を使用する
				DesireNerveIF rsntnerve = PhysicalDesireKeyManager.findNerve(99999L);
				NextDesireInfo noneInfo = new NextDesireInfo(rsntnerve, srpo);
				noneInfo.setPlanLevel(7);
				// Depth is one more than the step count. A pleasure with 4 signals gives depth 5
				// and tempt level 5, and the logical level is the raw potential without
				// LogicalLevelCalculator.
				noneInfo.setLogicalDepth(srpo.getSignalDataList().size() + 1);
				noneInfo.setLogicalLevel(srpo.getLogicalElectricPotential());
				noneInfo.setTemptLevel(noneInfo.getLogicalDepth());
				// This entry is not checked against existing entries, so each finished pleasure
				// adds its own.
				nextDesireInfoList.add(noneInfo);
				
			} else {
				// 行動がまだ最後まで完了していない場合
				List<SignalDataIF> sourceList = srpo.getSignalDataList();
				if (sourceList == null || sourceList.size() == 0) {
					// 行動内容が空のため処理しない
					continue;
				}
				System.out.println("  conditionSignalList = " + conditionSignalList);
				List<SignalDataIF> targetConditionSignalList = new ArrayList<SignalDataIF>();
				List<SignalDataIF> checkIgnoreSignalList = null;
				if (srpo.getDidConditionList() == null) {
					checkIgnoreSignalList = null;
				} else {
					// Copying lets the removals below consume entries without touching the
					// pleasure's stored list.
					checkIgnoreSignalList = new ArrayList<SignalDataIF>(srpo.getDidConditionList());
				}
				System.out.println("  ignoreSignalDataList = " + checkIgnoreSignalList);
				for (SignalDataIF conditionSignal: conditionSignalList) {
					if (checkIgnoreSignalList != null) {
						// 実行済みの条件は除外する
						if (checkIgnoreSignalList.remove(conditionSignal)) {
							continue;
						}
					}
					targetConditionSignalList.add(conditionSignal);
				}
				
				if (targetConditionSignalList.size() == 0) {
					// 対象となる条件が無いので処理をスキップ
					continue;
				}
				
				List<DesireNerveIF> resultDesireList = searchDesiresForPleasure(srpo, targetConditionSignalList);
				if (resultDesireList != null) {
					// Conditions are marked done whenever the search returns a list, even an empty
					// one, so later calls for this pleasure skip them.
					srpo.addDidConditionList(targetConditionSignalList);
					for (DesireNerveIF rd: resultDesireList) {
						NextDesireInfo ndi = new NextDesireInfo(rd, srpo);
						ndi.setPlanLevel(7);
						// Depth counts the remaining steps. For example, 5 signals with next
						// history number 2 give depth 3, which also becomes the tempt level.
						ndi.setLogicalDepth(srpo.getSignalDataList().size() - srpo.getNextHistoryNo());
						ndi.setLogicalLevel(LogicalLevelCalculator.calcLogicalLevel(srpo.getLogicalElectricPotential(), ndi.getLogicalDepth().longValue()));
						ndi.setTemptLevel(ndi.getLogicalDepth());
						if (nextDesireInfoList == null) {
							nextDesireInfoList = new ArrayList<NextDesireInfo>(1);
						}
						// contains relies on NextDesireInfo equality, so the same desire reached
						// through different pleasures is added only if the entries differ.
						if (!nextDesireInfoList.contains(ndi)) {
							nextDesireInfoList.add(ndi);
						}
					}
				}
			}
		}
		System.out.println("（・・・・・社会的欲求の検索　終了・・・・・）  " + nextDesireInfoList);
		return nextDesireInfoList;
	}
	/**
	 * PleasureOutputごとの行動後の予測と次の欲求探索<br>
	 * @param pokcet PleasureOutput
	 * @param conditionSignalList 社会的行動の結果
	 */
	private static List<DesireNerveIF> searchDesiresForPleasure(SocialPleasure pokcet, List<SignalDataIF> conditionSignalList) {
		// The pleasure's next interpretation is the target outcome for every stage below.
		SignalDataIF predictionSignalData = pokcet.getNextInterpretation();
		System.out.println("  ID = " + pokcet.getId());
		System.out.println("  signalDataList = " + conditionSignalList);
		System.out.println("  predictionSignalData = " + predictionSignalData);
		
		System.out.println("（・・・・・具象欲求・抽象欲求の検索　開始・・・・・） ");
		// Every stage excludes and prefers the nerves recorded for the pleasure's next history
		// step. Each stage builds its own explorer so its counters stay separate, and exp1's
		// counters are read again at the end.
		DesireExplorer exp1 = new DesireExplorer().setNerveFilter(new ConditionNerveFilter(conditionSignalList)).setExcludedNerves(pokcet.getdontExecInterpretation(pokcet.getNextHistoryNo())).setPreferredNerveSet(pokcet.getMoreExecInterpretation(pokcet.getNextHistoryNo()));
		List<DesireNerveIF> preferredList = DesireInstanceManager.findFulfilledDesires(conditionSignalList, predictionSignalData, exp1);
		System.out.println("exp.getBetterResultNerveCount() = " + exp1.getPreferredNerveCount());
		System.out.println("exp.getNotRejectResultNerveCount() = " + exp1.getMatchedNerveCount());
		System.out.println("exp.getRejectResultNerveCount() = " + exp1.getUnmatchedNerveCount());
		System.out.println("（・・・・・具象欲求・抽象欲求の検索　終了・・・・・）  " + ((preferredList == null) ? 0 : preferredList.size()) + "個");
		// An empty list counts as not found, so the search moves on to the next stage.
		if (preferredList != null && preferredList.size() > 0) {
			return preferredList;
		}
		
		System.out.println("（・・・・・具象欲求・抽象欲求の検索(Inner削除した実行条件)　開始・・・・・） ");
		DesireExplorer exp4 = new DesireExplorer().setNerveFilter(new ConditionNerveFilter(conditionSignalList)).setExcludedNerves(pokcet.getdontExecInterpretation(pokcet.getNextHistoryNo())).setPreferredNerveSet(pokcet.getMoreExecInterpretation(pokcet.getNextHistoryNo()));
		
		// Innerで合成でない実行条件を除外して再検索する
		List<SignalDataIF> excludedConditionSignalList = new ArrayList<SignalDataIF>(conditionSignalList);
		for (SignalDataIF cs: conditionSignalList) {
			if (cs.getInner() && !cs.isSynthetic()) {
				excludedConditionSignalList.remove(cs);
			}
		}
		// The search is repeated only when something was dropped; otherwise preferredList keeps
		// the first stage's null or empty value.
		if (conditionSignalList.size() > excludedConditionSignalList.size()) {
			preferredList = DesireInstanceManager.findFulfilledDesires(excludedConditionSignalList, predictionSignalData, exp4);
			System.out.println("exp2.getBetterResultNerveCount() = " + exp4.getPreferredNerveCount());
			System.out.println("exp2.getNotRejectResultNerveCount() = " + exp4.getMatchedNerveCount());
			System.out.println("exp2.getRejectResultNerveCount() = " + exp4.getUnmatchedNerveCount());
		}
		System.out.println("（・・・・・具象欲求・抽象欲求の検索(Inner削除した実行条件)　終了・・・・・）  " + ((preferredList == null) ? 0 : preferredList.size()) + "個");
		if (preferredList != null && preferredList.size() > 0) {
			return preferredList;
		}
		
		System.out.println("（・・・・・創造欲求の検索　開始・・・・・） ");
		// Generation filters nerves by the predicted signal instead of by the conditions.
		DesireExplorer exp3 = new DesireExplorer().setNerveFilter(new PredictionNerveFilter(predictionSignalData)).setExcludedNerves(pokcet.getdontExecInterpretation(pokcet.getNextHistoryNo())).setPreferredNerveSet(pokcet.getMoreExecInterpretation(pokcet.getNextHistoryNo()));
		preferredList = DesireInstanceManager.generateDesires(conditionSignalList, predictionSignalData, exp3);
		System.out.println("exp3.getBetterResultNerveCount() = " + exp3.getPreferredNerveCount());
		System.out.println("exp3.getNotRejectResultNerveCount() = " + exp3.getMatchedNerveCount());
		System.out.println("exp3.getRejectResultNerveCount() = " + exp3.getUnmatchedNerveCount());
		System.out.println("（・・・・・創造欲求の検索　終了・・・・・）  " + ((preferredList == null) ? 0 : preferredList.size()) + "個");
		if (preferredList != null && preferredList.size() > 0) {
			return preferredList;
		}

		// Learning runs only when the first search saw neither preferred nor matched nerves;
		// otherwise the generation result, null or empty, is returned as is.
		if (exp1.getPreferredNerveCount() == 0 && exp1.getMatchedNerveCount() == 0) {
			// 最初の検索で該当する神経が無かった場合、条件と予測結果から学習して再検索する
			System.out.println("（・・・・・もしかしての欲求生成　開始・・・・・） ");
			List<SignalDataIF> simpleResultList = new ArrayList<SignalDataIF>();
			simpleResultList.add(predictionSignalData);
			// The conditions are paired with a one-element result list holding the prediction
			// before the first search is repeated unchanged.
			SignalLearner.learnFromSignals(conditionSignalList, simpleResultList);
			System.out.println("（・・・・・もしかしての欲求生成　終了・・・・・）  ");
			
			System.out.println("（・・・・・具象欲求・抽象欲求の再検索　開始(再)・・・・・） ");
			DesireExplorer exp2 = new DesireExplorer().setNerveFilter(new ConditionNerveFilter(conditionSignalList)).setExcludedNerves(pokcet.getdontExecInterpretation(pokcet.getNextHistoryNo())).setPreferredNerveSet(pokcet.getMoreExecInterpretation(pokcet.getNextHistoryNo()));
			preferredList = DesireInstanceManager.findFulfilledDesires(conditionSignalList, predictionSignalData, exp2);
			System.out.println("reExp.getBetterResultNerveCount() = " + exp2.getPreferredNerveCount());
			System.out.println("reExp.getNotRejectResultNerveCount() = " + exp2.getMatchedNerveCount());
			System.out.println("reExp.getRejectResultNerveCount() = " + exp2.getUnmatchedNerveCount());
			System.out.println("（・・・・・具象欲求・抽象欲求の再検索　終了(再)・・・・・）  " + ((preferredList == null) ? 0 : preferredList.size()) + "個");
		}
		// This may be null or empty when every stage failed.
		return preferredList;
	}
	
}
