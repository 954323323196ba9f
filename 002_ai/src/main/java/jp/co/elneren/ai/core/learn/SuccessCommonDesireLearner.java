/*
 * For a non-physical desire, records which steps of its successful plans are matched by nerves in
 * a supplied list. addSuccessCommonDesires copies the list without entries whose first condition
 * is the default signal data, then walks each success plan. For each plan step it takes the first
 * list nerve with the same output class and a similar prediction, or one that becomes similar once
 * the next list nerve's predictions are appended. Matched steps and matched list nerves build two
 * parallel lists; each is ended with the target and stored via addSuccessCommonDesireList.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 感情神経回路と成功する学習パターンを持つ神経回路同士の統合学習を実現する。
 */
public class SuccessCommonDesireLearner {

	/*
	 * 信号予測の共通性を持つ感情神経回路と動作神経回路のリスト情報を登録する
	 * 身体欲求神経回路の場合、または成功パターンが無い場合は、処理をスキップ
	 */
	public static void addSuccessCommonDesires(DesireNerveIF targetDnif, List<DesireNerveIF> targetDnifList){

		// 神経回路のリスト登録は、身体欲求神経回路以外に対してのみの処理
		if(targetDnif instanceof PhysicalDesireNerveIF)
			return;
		
		List<List<DesireNerveIF>> copySuccessPlanList = targetDnif.getCopySuccessPlanList();
		List<DesireNerveIF> matchData = new ArrayList<DesireNerveIF>(targetDnifList);
		if(copySuccessPlanList == null)
			return;
		
		// 全知全能は予測信号もないので比較対象外とする
		List<DesireNerveIF> removeList = null;
		for(DesireNerveIF execTargetDnif: matchData){
			// Keeps an entry only when it has a condition list whose first element is not the
			// default signal data. Drops are collected and removed after the loop so the list is
			// not changed while it is being iterated.
			if(execTargetDnif.getExecConditionList() != null && ! execTargetDnif.getExecConditionList().get(0).equals(DefaultSignalData.getInstance()))
				continue;
			if(removeList == null)
				removeList = new ArrayList<DesireNerveIF>();
			removeList.add(execTargetDnif);
		}
		if(removeList != null)
			for(DesireNerveIF drop: removeList)
				matchData.remove(drop);

		int currentTarget;
		List<DesireNerveIF> similarPlanList1;
		List<DesireNerveIF> similarPlanList2;
		// currentTarget and both lists restart for each plan, so matches never carry over between
		// plans.
		for(List<DesireNerveIF> sList: copySuccessPlanList){
			currentTarget = 0;
			similarPlanList1 = null;
			similarPlanList2 = null;
			for(DesireNerveIF execTargetDnif: sList){

				// 全知全能は予測信号もないので比較対象外とする
				if(execTargetDnif.getExecConditionList() == null || execTargetDnif.getExecConditionList().get(0).equals(DefaultSignalData.getInstance()))
					continue;
					
				for(int i = 0; i < matchData.size(); i++){
					// 紐付き対象の動作神経を取得
					DesireNerveIF matchTarget = matchData.get(i);
					List<SignalDataIF> matchPredList = matchTarget.getCopyPredictionSignalDataList();

					// A step that is the same instance as the list entry matches without any
					// prediction check.
					if(execTargetDnif != matchTarget){
						
						// ※ 感情神経は、正常系信号において期待動作と同じ動作が含まれているかでチェック
						if(! (execTargetDnif.getOutputId().getClass() == matchTarget.getOutputId().getClass() && 
								execTargetDnif.isSimilarPrediction(matchPredList))){
							// 感情神経の期待予測が、成功パターンの動作の期待予測に部分一致しているかチェック
							// ※ 特定のパターン（信号Aの場合、動作Cまで一致するなど）
							if(execTargetDnif.isShortagePrediction(matchPredList) && i + 1 < matchData.size()){
								// 実行順次の数値も考慮する（後続の神経Actionを追加して予測条件を拡張してみる）
								List<SignalDataIF> matchPredList2 = matchData.get(i+1).getCopyPredictionSignalDataList();
								if(matchPredList2 != null)
									matchPredList.addAll(matchPredList2);
								// それぞれの動作の種別が同じで、期待予測が一致する場合は、以降の処理を行う
								if(! (execTargetDnif.getOutputId().getClass() == matchTarget.getOutputId().getClass() && 
										execTargetDnif.isSimilarPrediction(matchPredList)))
									continue;
							}
							else{
								continue;
							}
						}
					}
					
					// 一致する動作が同じ場合は、そのDesireを登録（終端があれば、終端のDesireを紐付け）
					if(currentTarget >= i){
						similarPlanList1 = null;
						similarPlanList2 = null;
					}
					if(similarPlanList1 == null)
						similarPlanList1 = new ArrayList<DesireNerveIF>(3);
					similarPlanList1.add(execTargetDnif);

					if(similarPlanList2 == null)
						similarPlanList2 = new ArrayList<DesireNerveIF>(3);
					similarPlanList2.add(matchTarget);
					
					currentTarget = i;
					break;
				}
			}
			
			if(similarPlanList1 != null){
				// The target is appended unless it is already last, so each stored list ends with
				// the target.
				if(similarPlanList1.get(similarPlanList1.size()-1) != targetDnif)
					similarPlanList1.add(targetDnif);
				targetDnif.addSuccessCommonDesireList(similarPlanList1);
			}
			if(similarPlanList2 != null){
				if(similarPlanList2.get(similarPlanList2.size()-1) != targetDnif)
					similarPlanList2.add(targetDnif);
				targetDnif.addSuccessCommonDesireList(similarPlanList2);
			}
			
			// Prints both lists once per plan, including plans where they stayed null.
			System.out.println("追加S --> " + similarPlanList1);
			System.out.println("追加N --> " + similarPlanList2);
		}
	}
	
}
