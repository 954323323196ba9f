/*
 * Records successful demo plans on desires and uses learned plans to pick intermediate desires
 * toward a goal. recordSuccess takes the demo history from HypothesisDemoManager, trims it so the
 * latest demo desire is last, and stores it as a success plan. It stores the plan on that desire,
 * and where the checks allow, on the max desire and on the reported desire. searchTargetDesirePlan
 * tries the goal's common desire lists and passes the first usable entry to
 * ERROR006.searchPleasure. buildPlanStatuses matches candidate desires against stored success
 * plans and turns each match into a PleasureStatus. Both search methods read the current demo
 * history, so their results depend on the demos run so far.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.HypothesisDemoManager;
import jp.co.elneren.ai.core.learn.ERROR002;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.nerve.PleasureStatus;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.external.education.RecreateSignalEducation;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * 検証者内のエラー
 *
 */
public class ERROR013 {
	
	/** 欲求実現時に快楽が一致したものが成功作の欲求となる */
	public static void recordSuccess(DesireNerveIF desire) {
		DesireNerveIF maxDesire;
		DesireNerveIF desireNerve = HypothesisDemoManager.getLatest();
		// During replay maxDesire is null, so the shared-pleasure test below is bypassed.
		if(RecreateSignalEducation.isReplaying()){
			//再生実行時はmaxDesireNerveは考慮しない
			maxDesire=null;
		}else{
			maxDesire = DesireInstanceManager.getMaxDesire();
		}
		System.out.println("SUCCESS更新時のmaxDesireNerve = "+maxDesire);
		System.out.println("SUCCESS更新時のdesireNerve = "+desire);
		if(maxDesire == null){
			// With no max desire, only a positive potential on desire counts as a success; zero or
			// negative ends here.
			if(!(desire.getDesireElectricPotential() > 0)){
				return;
			}
			System.out.println("物理的欲求の強制実行により快楽を得た");
		}
		
		// Otherwise the latest demo desire must share a pleasure with the max desire and also be a
		// direct pleasure of it.
		if(maxDesire == null || 
				(hasSharedPleasure(maxDesire, desire) && maxDesire.isDirectPleasure(desireNerve))){
			//同じ快楽のときにトップの検証欲求が快楽欲求だけ追い出す
			List<DesireNerveIF> plan;
			if((plan = HypothesisDemoManager.drainHistory()) != null){
				// A one-entry plan, or one that never reached the latest demo desire, is not
				// recorded.
				if(plan.size() == 1){
					return;

				}else if(!plan.contains(desireNerve)){
					//目的の欲求にいきつかないデモだった場合は何もしない
					return;
				}else{
					// indexOf finds the first occurrence, and entries after it are removed: plan A
					// B C D with latest B becomes A B.
					while(!(plan.indexOf(desireNerve)==plan.size()-1)){
						plan.remove(plan.size()-1);
					}
				}
				//どのように欲求を満たすかの完了を記録
				for(DesireNerveIF plan1:plan){
					System.out.println("達成記録：　"+plan1);
				}
				
				// A plan already known to the desire is skipped, so it is added neither to
				// ERROR002's common desires nor to the plan list a second time.
				if(!desireNerve.isKnownSuccessPlan(plan)){
					//既に登録済みの達成プランでなければ登録
					ERROR002.addSuccessCommonDesires(desireNerve, plan);
					desireNerve.addSuccessPlanList(plan);
				}
				
				//MaxDesireNerveも一致する場合は登録
				if(maxDesire != null && desireNerve != maxDesire){
					// The same path is credited to the max desire by replacing the last step with
					// it.
					List<DesireNerveIF> compPlan = new ArrayList<>(plan);
					compPlan.remove(compPlan.size()-1);
					compPlan.add(maxDesire);
					if(!maxDesire.isKnownSuccessPlan(compPlan)){
						//既に登録済みの達成プランでなければ登録
						ERROR002.addSuccessCommonDesires(maxDesire, compPlan);
						maxDesire.addSuccessPlanList(compPlan);
					}
				}

				//pleasureを一致させるために、どのように検証欲求を満たすかの完了を記録
				if(desireNerve != desire && maxDesire != desire && 
						(maxDesire == null || maxDesire.isDirectPleasure(desire))){
					// The reported desire gets the same path with itself as the last step. This
					// happens only when it differs from both other desires and, if a max desire
					// exists, is a direct pleasure of it.
					List<DesireNerveIF> compPlan = new ArrayList<>(plan);
					compPlan.remove(compPlan.size()-1);
					compPlan.add(desire);
					if(!desire.isKnownSuccessPlan(compPlan)){
						//既に登録済みの達成プランでなければ登録
						ERROR002.addSuccessCommonDesires(desire, compPlan);
						desire.addSuccessPlanList(compPlan);
					}
				}
			}
		}
	}
	
	/** お互いに同じ快楽を希望する欲求かどうかの判定を行う */
	private static boolean hasSharedPleasure(DesireNerveIF maxDesireNerve, DesireNerveIF desireNerve){
		//物理的欲求は全て一致とみなす
		if(maxDesireNerve instanceof PhysicalDesireNerveIF){
			return true;
		}
		
		// Returns true on the first equal pair of predicted pleasures. If either copied list is
		// null the result is false.
		List<PleasureIF> maxDesireNerveList = maxDesireNerve.getCopyPredictionPleasureList();
		List<PleasureIF> desireNerveList = desireNerve.getCopyPredictionPleasureList();
		if(maxDesireNerveList != null && desireNerveList != null){
			
			for(PleasureIF pleasure1:maxDesireNerveList){
				for(PleasureIF pleasure2:desireNerveList){
					if(pleasure1.equals(pleasure2)){
						//一つでも同じ快楽の場合は一致と判定
						return true;
					}
				}
			}
		}
		return false;
	}
	

	/** 目的の欲求に到達するために途中で発生する欲求を検索する */
	public static List<PleasureStatus> searchTargetDesirePlan(DesireNerveIF desireNerve, long depth, List<DesireNerveIF> demoPlan,
			List<AbstractDataCooperationSignal> inputSignal, AtomicLong processCount) {
		List<PleasureStatus> successPlan = null;
		
		List<List<DesireNerveIF>> commonList;
		// Without common desire lists there is no learned route, so null is returned.
		if((commonList = desireNerve.getCopySuccessCommonDesireList())==null){
			return null;
		}else{
			List<NerveIF> pleasureList = null;
			List<DesireNerveIF> history = HypothesisDemoManager.getHistory();
			//最後を除く履歴欲求の予想ニューロンを重複なく集める
			if(history != null) {
				// The last history entry is left out. Each distinct prediction nerve of the
				// earlier entries is collected, and pleasureList stays null if there are none.
				int size = history.size();
				for(int i=0;i<size-1;i++){
					DesireNerveIF historyDesire;
					if((historyDesire = history.get(i)).getPredictionNerveList()==null){
						continue;
					}
					for(NerveIF pleasure:historyDesire.getCopyPredictionNerveList()){
						if(pleasureList == null || !pleasureList.contains(pleasure)){
							if(pleasureList == null){
								pleasureList = new ArrayList<>();
							}
							pleasureList.add(pleasure);
						}
					}
				}
			}
			
			if(commonList != null){
				//REVIEW:深さが同じ場合は最後までに達成にいたるポテンシャルが高いものを採用するように
				//REVIEW:同じ深さの場合は発火条件の充足率が高いものを採用するのが正しい？
				for(List<DesireNerveIF> commonDesireList:commonList){
					// Within one common list, only the first desire that survives the filters is
					// tried. Each break userDesire moves on to the next list.
					userDesire:
					for(DesireNerveIF commonDesire:commonDesireList){
						//既にデモ欲求にある場合は除外
						if(commonDesire != desireNerve){
							// A desire already in the history, compared by identity, is skipped.
							boolean inHistory = false;
							if(history != null){
								for(DesireNerveIF historyDesire:history){
									if(historyDesire == commonDesire){
										inHistory = true;
										break;
									}
								}
							}
							if(inHistory){
								//既にプランの途中にあるパターンは次に移る
								continue userDesire;
							}
							if(history != null) {
								int size = history.size();
								for(int i=0;i<size;i++){
									DesireNerveIF historyDesire = history.get(i);
									List<SignalDataIF> nowDesireConditionList = new ArrayList<SignalDataIF>(historyDesire.getExecConditionList());
									//履歴欲求と条件は一致するが、その後の実現結果が異なっている欲求は別物と判断する
									if(commonDesire.checkFulfilledForSignalData(nowDesireConditionList) && commonDesire.getOutputId().getClass() == historyDesire.getOutputId().getClass()){
										continue userDesire;
									}
									// When isShortageCondition holds and a later entry exists,
									// that entry's conditions are added. The test is then repeated
									// against the later entry's output class.
									if(commonDesire.isShortageCondition(nowDesireConditionList) && (size-1) > i){
										//TODO:まずは1つ後の欲求の予想情報を補完してみる
										int nextIndex = i+1;
										DesireNerveIF nextHistoryDesire = history.get(nextIndex);
										nowDesireConditionList.addAll(nextHistoryDesire.getExecConditionList());
										if(commonDesire.checkFulfilledForSignalData(nowDesireConditionList) && commonDesire.getOutputId().getClass() == nextHistoryDesire.getOutputId().getClass()){
											continue userDesire;
										}
									}
								}
							}
						}

						// The goal desire itself bypasses the filters above. Potentials are summed
						// from the first occurrence of commonDesire to the end of the list: for X
						// 5, Y -3, Z -4, starting at Y gives -7, so the list is abandoned.
						long maxPotential = 0;
						boolean startFlg = false;
						for(DesireNerveIF unFulfillDesire:commonDesireList){
							if(commonDesire == unFulfillDesire){
								startFlg = true;
							}
							if(startFlg){
								maxPotential += unFulfillDesire.getDesireElectricPotential();
							}
						}
						if(maxPotential<0){
							//とりあえずの目指す位置から目的の欲求までの経路でそもそも不快の場合は実行しない
							System.out.println("とりあえずの目指す位置から目的の欲求までの経路でそもそも不快の場合は実行しない = " + commonDesire);
							break userDesire;
						}
						
						//深さの取得
						List<PleasureStatus> successPlanStatusList;
						// searchPleasure starts at level 0 with the given depth. A null result
						// also abandons this list through the break below.
						if((successPlanStatusList = ERROR006.searchPleasure(commonDesire, depth, demoPlan, inputSignal, 0,
								processCount,true))!=null){
							
							//今回新たに発生させようとしている快楽に同じインスタンスが含まれている場合は比較分離の対象から除外
							//※まだ比較していない環境情報からきて、予期の場帯同情報としている場合など
							//TODO:新たな欲求かどうかは、過去の快楽の分離情報でチェックする。VERSEでstatusLevel=1のものは関節的に分離しておく。
							if(pleasureList != null){
								for(PleasureStatus pleasureStatus:successPlanStatusList){
									//TODO:ProgressVariableSignal成分は区別しない
									if(pleasureStatus.getEstrangedGroups() != null){
										// Groups to drop are collected first and removed after the
										// loop, so the list is not changed while it is being
										// iterated.
										List<List<SignalDataIF>> removeStrangedPotentialGroup = null;
										for(List<SignalDataIF> pleasureSignal:pleasureStatus.getEstrangedGroups()){
											boolean removeStrangedSignalGroup = false;
											for(NerveIF pleasureNerve:pleasureList){												
												// A group is dropped when it contains the signal
												// data of any prediction nerve collected from the
												// history.
												if(pleasureSignal.contains(pleasureNerve.getSignalData())){
													removeStrangedSignalGroup = true;
													break;
												}
											}
											if(removeStrangedSignalGroup){
												if(removeStrangedPotentialGroup==null){
													removeStrangedPotentialGroup = new ArrayList<List<SignalDataIF>>();
												}
												removeStrangedPotentialGroup.add(pleasureSignal);
											}
										}
										
										if(removeStrangedPotentialGroup!=null){
											//今回の打開対象の環境情報がすでに刺激として存在するものとみなして、分離対象から除外
											for(List<SignalDataIF> removeStrangedPotential:removeStrangedPotentialGroup){
												pleasureStatus.getEstrangedGroups().remove(removeStrangedPotential);
											}
										}
									}
								}
							}
							
							System.out.println("ひとまず目指すと決めた欲求 = " + commonDesire);
							// The statuses are copied into a fresh list before returning.
							successPlan = new ArrayList<>();
							successPlan.addAll(successPlanStatusList);
							return successPlan;
						}
						break userDesire;
					}
					
				}
			}
		}
		// Reached when every common list was filtered out or abandoned.
		return null;
	}
	

	/** 学習済みの達成プランの中から一致する順位を構築 */
	public static List<PleasureStatus> buildPlanStatuses(
			DesireNerveIF desireNerve, List<DesireNerveIF> possibleList) {
		//learnedExecListからの順位算出
		List<PleasureStatus> pleasureStatusList = null;
		List<List<DesireNerveIF>> learnedExecList = null;
		List<DesireNerveIF> history = HypothesisDemoManager.getHistory();
		// Each stored success plan yields at most one status, built from the candidate that
		// matches it best. The result is null when nothing matches.
		if((learnedExecList = desireNerve.getCopySuccessPlanList())!=null) {
			for(List<DesireNerveIF> matchDesires:learnedExecList){
				int length;
				if ((length = matchDesires.size()) > 0){
					int matchCount = 0;
					DesireNerveIF matchDesire = null;
					for(DesireNerveIF possibleDesire: possibleList){
						if(possibleDesire.getOutputId().isDataSynthetic()){
							//行動名をもっていないものは検索から除外
							continue;
						}
						int count = 0;
						boolean continuous = false;
						// The plan is scanned from its last step backward. A candidate matches a
						// step when it is the same instance, or when it has the same output class
						// and the step contains its execution conditions.
						for(int i=length-1; i>=0; i--){
							DesireNerveIF execDesire = matchDesires.get(i);
							//一致度の確認
							if(possibleDesire == execDesire || 
									(possibleDesire.getOutputId().getClass() == execDesire.getOutputId().getClass() && 
									execDesire.containsCondition(possibleDesire.getExecConditionList()))
								)
							{
								//一致しているnerveの位置を保持
								count = i;
								
								//未実行欲求以外をHypothesisDemoで実行している場合は全体適用しない
								if(i != 0 && history != null && history.size() != 0) {
									// From the step before the match, plan steps are walked
									// backward against the history from its newest entry. Each
									// pair must be the same instance or have the same output
									// class. For plan P Q R with Q matched, the newest history
									// entry must correspond to P.
									int loop = 0; 
									for(int j=i-1; j>=0; j--) {
										
										DesireNerveIF demo0 = matchDesires.get(j);
										int historySize;
										// If the history runs out before any pair is compared,
										// continuous stays false.
										if(((historySize = history.size())-loop-1) < 0) {
											break;
										}
										if(demo0 != history.get(historySize-loop-1)
												&&  demo0.getOutputId().getClass() != history.get(historySize-loop-1).getOutputId().getClass()) {
											continuous = false;
										} else {
											continuous = true;
										}
										if(!continuous) {
											break;
										}
										loop++;
									}
								} else {
									//最後の快楽欲求の場合はそのまま無条件で採用
									continuous = true;
								}
								// The step nearest the end that both matches and is continuous is
								// kept; otherwise scanning goes on to earlier steps.
								if(continuous) {
									//連続して実行可能であれば欲求ごとの順位は関係なく採用
									break;
								}
							}
						}
						// matchCount starts at 0, so a match only at step 0 never wins. The
						// candidate matching furthest along the plan is chosen, and a tie keeps
						// the earlier candidate.
						if(continuous && matchCount < count){
							//一番無理なく実現可能な欲求
							matchCount = count;
							matchDesire = possibleDesire;
						}
					}
					
					if(matchDesire != null){
						PleasureStatus nowStatus;
						
						Long temptation;
						// The start potential is the candidate's temptation toward desireNerve
						// plus its own potential, or 0 when no temptation is recorded.
						long startPotential = (temptation = matchDesire.castNerveIF().getTemptation(desireNerve)) == null ? 0 : temptation + matchDesire.getDesireElectricPotential();
						nowStatus = new PleasureStatus(matchDesire.castNerveIF(), startPotential);
										
						//TODO:現状はmatchCountと前方の成分はいらない
						long potential = 0;
						// Only steps from the matched one to the end are summed and added. A plan
						// of length 4 matched at step 1 sums steps 1, 2 and 3.
						for(int j = matchCount;j<length;j++){
							potential += matchDesires.get(j).getDesireElectricPotential();
							//TODO:本当はpredictionListを全て入れておきたいがメモリの容量的に大きすぎるので、計算しが容易な程度のnerve数とする。
							nowStatus.addNerve(matchDesires.get(j));
						}
						
						//TODO:検出された達成プランの最後の達成ポテンシャルと使うべきではない
						// TODO:距離の減衰率
						long level;
						// A scaled level of 0 is raised to 1, so every status has a non-zero
						// level.
						if((level = ERROR006.scaleByPotential(potential, matchDesires.size())) == 0){
							level = 1;
						}
						nowStatus.setLogicalLevel(Long.valueOf(level));
						
						//お互いが隣り合っている設定
						nowStatus.setLogicalDepth(0);
						
						if(pleasureStatusList == null){
							pleasureStatusList = new ArrayList<>(5);
						}
						pleasureStatusList.add(nowStatus);
					}
				}
			}
		}
		return pleasureStatusList;
	}

}
