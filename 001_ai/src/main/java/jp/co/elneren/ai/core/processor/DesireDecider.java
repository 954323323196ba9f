/*
 * Decides desires from incoming signals. generateDesireNerves turns each distinct input signal,
 * its related signals and a pleasure environment into a desire nerve: it creates or updates that
 * nerve and links it to predicted outcomes and to other nerves. decideOutputSignals picks the
 * desires to act on for one input. It tries an exact-match logical search first (searchDesires,
 * searchLogicalThink), then partial-match, preinstalled, highest-potential and physical-key
 * fallbacks, and finally turns the available desires into OutputSignal objects. Static state ties
 * the calls together: highLoad makes a decision that finds it set return null, delayMeasure counts
 * postponements from shouldPostpone, and lastPlan with its level is written by searchDesires and
 * read by describeCurrentPlan.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.ReferenceObject;
import jp.co.elneren.ai.core.cache.DesireNerveCache;
import jp.co.elneren.ai.core.cache.DesireListCache;
import jp.co.elneren.ai.core.embed.DesireEmbeder;
import jp.co.elneren.ai.core.embed.EmbedEnvironmentSensibleSignal;
import jp.co.elneren.ai.core.embed.PhysicalDesirePreInstaller;
import jp.co.elneren.ai.core.factory.DesireNerveFactory;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.HypothesisDemoManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.OutputRunningManager;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.instance.PredictionNerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.DesireNerveImpl;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.nerve.NextDesireInfoComparator;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.OutputSignal;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.external.education.RecreateSignalEducation;
import jp.co.elneren.ai.external.human.HumanWord;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 欲求を判断するクラス
 */
public class DesireDecider {
	
	/**
	 * Shared marker object with two uses: removeDuplicateSignals stores it as the non-null value
	 * in a map used as a set, and shouldPostpone synchronizes on it while lowering delayMeasure.
	 */
	private static final Object lock = new Object();
	
	// 高負荷フラグ
	private static boolean highLoad = false;
	//物理モード
	private static boolean physicalMode = false;
	//行動可否遅延命令
	private static int delayMeasure = 1;
	//最後の最善の計画
	private static List<NerveIF> lastPlan = null;
	//最後の最善の計画のレベル
	private static int lastPlanLevel = 0;
	
	/**
	 * 物理モードをセットする。
	 * @param physicalMode
	 */
	public static void setPhysicalMode(boolean physicalMode) {
		// Read by decideOutputSignals. When true, an idle run with no matched desire takes the
		// next preinstalled physical desire, and the exact/partial-match and physical-key
		// fallbacks are not reached.
		DesireDecider.physicalMode = physicalMode;
	}

	/**
	 * 現在のセンサー等の入力信号から、その欲求を満たすだろう"未来"の欲求信号を生成する。
	 *  (現在の欲求)
	 * @param inputSignals　入力信号
	 * @param pleasureEnvironment 大前提となる環境 (信号)
	 */
	public static List<DesireNerveIF> generateDesireNerves(List<AbstractDataCooperationSignal> inputSignals, AbstractEnvironmentSensibleSignal pleasureEnvironment) {
		
		// Holds the signal data already handled in this call. A later input with equal signal data
		// is skipped, so each distinct signal data yields at most one desire nerve per call.
		List<SignalDataIF> signalDataList = new ArrayList<SignalDataIF>();
		List<DesireNerveIF> desireNerves = new ArrayList<DesireNerveIF>(5);
		for (AbstractDataCooperationSignal inputSignal : inputSignals) {

			if (signalDataList.contains(inputSignal.getSignalData())) {
				continue;
			}
			
			signalDataList.add(inputSignal.getSignalData());
			
			//関連する入力信号を検索する。
			OutputIdIF desireDecideOutput = inputSignal.getSignalData().getOutputId();
			List<AbstractDataCooperationSignal> relationSignals = DataSignalInstanceManager.findRelatedSignals(inputSignal);
			//重複させて欲求に関連させない
			List<SignalDataIF> addedSignalDataList = new ArrayList<SignalDataIF>(1);
			addedSignalDataList.add(inputSignal.getSignalData());
			// Drops related signals whose data equals the input's own data or repeats an earlier
			// related signal, so the trigger never appears among its own desire's conditions.
			// Example: input data A with related [A, B, B] leaves [B].
			DesireDecider.removeDuplicateSignals(relationSignals, addedSignalDataList);
			
			// If no related signal remains, there is nothing to form exec conditions from, and
			// this input contributes no desire.
			if (relationSignals == null || relationSignals.size() == 0) {
				continue;
			} else {
				// 根本シグナルを除き、最大電位シグナルを求める。
				DataCooperationProcessor.maxElectricPotential(relationSignals);
				// 神経シグナルデータに変換
				List<SignalDataIF> signalDataDesireList = new ArrayList<SignalDataIF>(3);
				for (AbstractDataCooperationSignal signal : relationSignals) {
					signalDataDesireList.add(signal.getSignalData());
				}
				
				// The related signals' data become the exec conditions and the input's output id
				// becomes the desire's output. A null result from the lookup is treated below as a
				// combination not yet registered.
				DesireSignalData desireSignalData = new DesireSignalData(signalDataDesireList, desireDecideOutput);
				DesireNerveIF desireNerve = (DesireNerveIF) NerveInstanceManager.findDesireNerve(desireSignalData);

				//気持ちの良さかどうか。
				long pleasure = pleasureEnvironment.getElectricPotential() * pleasureEnvironment.getPleasureLevel();
				
				//神経を新規に作り、シグナルを皮膚のインスタンスマネージャを登録する
				if (desireNerve == null) {
					// pleasure is the environment's potential times its pleasure level, e.g. 5 × 3
					// = 15 or 5 × -2 = -10. It seeds a new nerve here and drives
					// updateDesireElectricPotential for an existing one.
					desireNerve = DesireNerveFactory.getInstance().createDesireNerve(desireSignalData, pleasure, false);
					NerveInstanceManager.registerNerve(desireNerve.castNerveIF());
					System.out.println("新規欲求作成 : " + desireNerve);
					
					// 電気ポテンシャルの大きい神経一覧を基に欲求を生成する。
					List<NerveIF> postNerves = NerveInstanceManager.findNerves(desireNerve.getExecConditionList());

					Long endTime = inputSignal.getStartTime();
					SignalDataIF signalData = inputSignal.getSignalData();
					// Signals that started after this input's start time are attached as the
					// desire's predicted outcomes. The existing-nerve branch makes the same call.
					linkPredictionSignals(endTime, desireNerve);
					
					// Links the new desire to each nerve found from its exec conditions. A null
					// lookup result means there is nothing to link.
					if (postNerves != null) {
						for (NerveIF postNerve : postNerves) {
							NerveLinker.link(desireNerve.castNerveIF(), postNerve);
						}
					}
					desireNerve.addPredictionPleasureList(pleasureEnvironment.getPleasure());
				//既存の神経プールに同じシグナル群が登録されていた場合。
				} else {
					System.out.println("欲求更新 : " + desireNerve);
					desireNerve.addPredictionPleasureList(pleasureEnvironment.getPleasure());
					// An existing nerve keeps its stored values and only has its max potential
					// adjusted by the current pleasure product.
					updateDesireElectricPotential(desireNerve, pleasure, inputSignal);

					Long endTime = inputSignal.getStartTime();
					SignalDataIF signalData = inputSignal.getSignalData();
					linkPredictionSignals(endTime, desireNerve);
				}
				
				//気持ちの良い欲求に成功した計画コマンドを登録する。
				if (pleasure > 0 && pleasureEnvironment.getPleasure() != null) {
					// Plans are recorded only for a strictly positive product with a non-null
					// pleasure object. A zero or negative product skips this step even when
					// getPleasure() is non-null.
					DesireSuccessPlanProcessor.recordSuccessPlans(desireNerve);
				}
				
				if (pleasureEnvironment.getPleasure() != null) {
					// Whenever a pleasure object exists, the desire is also linked to the
					// registered nerve of the triggering signal itself, if there is one.
					NerveIF nerve = NerveInstanceManager.findNerve(inputSignal.getSignalData());
					if (nerve != null) {
						NerveLinker.link(desireNerve.castNerveIF(), nerve);
					}
				}
				
				//神経に欲求を登録する。
				PredictionNerveInstanceManager.register(inputSignal, desireNerve);

				// 再現シグナルの教育を記録する。
				if (RecreateSignalEducation.isEducating()) {
					// 再び空腹になる欲求を登録しない。
					if (!(pleasureEnvironment instanceof EmbedEnvironmentSensibleSignal)) {
						// During re-creation education the signal–desire pair is recorded, except
						// when the environment is an EmbedEnvironmentSensibleSignal.
						HypothesisDemoManager.recordForSignal(inputSignal, desireNerve);
					}
				}
				
				desireNerves.add(desireNerve);
			}
		}
		
		//綴り合わされた欲求につなぐ
		linkSyntheticDesires(desireNerves);
		//結果を返す。
		return desireNerves;
	}
	
	/**
	 * Adjusts a desire's max potential according to the sign of isPleasure(). For a pleasurable
	 * desire, a value above the history maximum replaces the max and shifts the potential by the
	 * difference: history 50 and value 80 give max 80 and +30. A smaller positive value only
	 * triggers decay, and only when no similar prediction signal exists. A negative value is added
	 * to the current max, so -20 lowers it by 20. A zero value that is not a new extreme changes
	 * nothing.
	 */
	public static void updateDesireElectricPotential(DesireNerveIF desireNerve, long electricPotential, AbstractDataCooperationSignal inputSignal) {
		
		if (desireNerve.isPleasure() > 0) {
			
			long diff;
			//プラスの電気ポテンシャルが現在の最大値より大きい場合の処理
			if ((diff = (electricPotential - desireNerve.getDesireMaxElectricPotentialHistory())) > 0) {
				//最大ポテンシャル更新
				desireNerve.setDesireMaxElectricPotential(electricPotential);
				//電気ポテンシャルの差分を変化させる。(表示・情報用)
				desireNerve.changeDesireElectricPotential(diff);
				return;
			//それ以外
			} else if (electricPotential > 0) {
				//予測信号になかったら実行条件信号から忘却させる。
				if (!PredictionNerveInstanceManager.hasSimilarSignal(inputSignal)) {
					// Decay happens only when the input has no similar signal among the registered
					// predictions. Otherwise the max is left as it is.
					DesireMaxPotentialDecayer.decayMaxPotential(desireNerve);
				}
				return;
			//プラスの電気ポテンシャルが現在の最大値より小さい場合の処理
			} else if (electricPotential < 0) {
				//最大ポテンシャル更新
				desireNerve.setDesireMaxElectricPotential(desireNerve.getDesireMaxElectricPotential() + electricPotential);
				//電気ポテンシャルの差分を変化させる。(表示・情報用)
				desireNerve.changeDesireElectricPotential(electricPotential);
				return;
			}
			
		} else {
			
			long diff;
			//マイナスの電気ポテンシャルが現在の最小値より小さい場合の処理
			if ((diff = (electricPotential - desireNerve.getDesireMaxElectricPotentialHistory())) < 0) {
				//最小ポテンシャル更新
				desireNerve.setDesireMaxElectricPotential(electricPotential);
				//電気ポテンシャルの差分を変化させる。(表示・情報用)
				desireNerve.changeDesireElectricPotential(diff);
				return;
			//それ以外
			} else if (electricPotential < 0) {
				//予測信号になかったら実行条件信号から忘却させる。
				if (!PredictionNerveInstanceManager.hasSimilarSignal(inputSignal)) {
					DesireMaxPotentialDecayer.decayMaxPotential(desireNerve);
				}
				return;
			//プラスの電気ポテンシャルの場合の処理
			} else if (electricPotential > 0) {
				//最小ポテンシャル更新
				desireNerve.setDesireMaxElectricPotential(desireNerve.getDesireMaxElectricPotential() + electricPotential);
				//電気ポテンシャルの差分を変化させる。(表示・情報用)
				desireNerve.changeDesireElectricPotential(electricPotential);
				return;
			}
		}
	}
	
	/**
	 * 複数欲求の紐づけをする。
	 * 現状は、非合成欲求に合成欲求をぶら下げる。
	 * @param desireNerves 欲求群
	 */
	private static  void linkSyntheticDesires(List<DesireNerveIF> desireNerves) {
		
		// Picks the first non-synthetic desire in list order, and every synthetic desire of the
		// same batch is attached to it. A batch with no non-synthetic desire is left untouched.
		DesireNerveIF notSyntheticDesire = null;
		for (DesireNerveIF desire : desireNerves) {
			if (!desire.getOutputId().isDataSynthetic()) {
				notSyntheticDesire = desire;
				break;
			}
		}
		
		if (notSyntheticDesire == null) {
			return;
		}
		
		for (DesireNerveIF desire : desireNerves) {
			if (desire.getOutputId().isDataSynthetic()) {
				desire.setNotSyntheticDesire(notSyntheticDesire);
			}
		}
	}
	
	/**
	 * 予測シグナルと欲求をつなぐ。
	 * @param endTime 比較の基準の時間
	 * @param desireNerve 欲求
	 */
	private static void linkPredictionSignals(Long endTime, DesireNerveIF desireNerve) {
		
		// Collects external signals that started after endTime. These are the outcomes that
		// followed the input, and they become the desire's prediction signals.
		List<AbstractDataCooperationSignal> relevantList = DataSignalInstanceManager.findExternalSignalsStartedAfter(endTime);
		List<SignalDataIF> signalDataList = null;
		
		if (relevantList != null) {
			signalDataList = DataCooperationProcessor.extractSignalData(relevantList);
			List<SignalDataIF> addSignalDataList = null;
			// Works in two passes. The first pass adds each new signal data to the desire and
			// keeps only the data the add accepted (returned true). The second pass links the
			// desire to the registered nerve of each accepted data. Data already in the prediction
			// list is neither added nor relinked.
			for (SignalDataIF signalData : signalDataList) {
				if (desireNerve.getPredictionSignalDataList() != null
						&& desireNerve.getPredictionSignalDataList().contains(signalData)) {
					continue;
				} else {
					boolean regold = desireNerve.addPredictionSignalData(signalData);
					if (regold) {
						if (addSignalDataList == null) {
							addSignalDataList = new ArrayList<SignalDataIF>(2);
						}
						addSignalDataList.add(signalData);
					}
				}
			}
			
			if (addSignalDataList != null) {
				for (SignalDataIF signalData : addSignalDataList) {
					NerveIF nerve = NerveInstanceManager.findNerve(signalData);
					if (nerve != null) {
						NerveLinker.link(desireNerve.castNerveIF(), nerve);
					}
				}
			}
		}
	}
	
	/**
	 * 予測信号に追加する。
	 * @param inputSignal 信号
	 * @param desireNerve 欲求
	 */
	public static void addPredictionSignal(AbstractDataCooperationSignal inputSignal, DesireNerveIF desireNerve) {
		
		// Single-signal form of the prediction step. The data is added only when it is not already
		// present, and a link is made only if the add returned true and a nerve is registered for
		// the data.
		SignalDataIF signalData = inputSignal.getSignalData();
		
		if (desireNerve.getPredictionSignalDataList() != null
				&& desireNerve.getPredictionSignalDataList().contains(signalData)) {
			//処理なし
		} else {
			boolean regold = desireNerve.addPredictionSignalData(signalData);
			if (regold) {
				NerveIF nerve = NerveInstanceManager.findNerve(signalData);
				if (nerve != null) {
					NerveLinker.link(desireNerve.castNerveIF(), nerve);
				}
			}
		}
	}
	
	/**
	 * 重複する要素を削除する。
	 * 
	 * @param relationSignals　関連　入力信号
	 * @param signalDataDesireList 欲求対象のシグナルデータ
	 */
	private static void removeDuplicateSignals(List<AbstractDataCooperationSignal> relationSignals, List<SignalDataIF> signalDataDesireList) {
		
		if (relationSignals == null || relationSignals.size() == 0) {
			return;
		}
		
		if (signalDataDesireList == null || signalDataDesireList.size() == 0) {
			return;
		}
		
		// Used as a set: the value is only a non-null marker, so get() == null means the data has
		// not been seen yet.
		Map<SignalDataIF, Object> signalDataAddedMap = new HashMap<SignalDataIF, Object>();
		
		List<SignalDataIF> removeSignalDataList = null;
		// The first pass marks the desire-side data and collects repeats within that list itself.
		for (SignalDataIF signalData : signalDataDesireList) {
			if (signalDataAddedMap.get(signalData) == null) {
				signalDataAddedMap.put(signalData, lock);
			} else {
				if (removeSignalDataList == null) {
					removeSignalDataList = new ArrayList<SignalDataIF>(3);
				}
				removeSignalDataList.add(signalData);
			}
		}
		
		List<AbstractDataCooperationSignal> removeRelationSignalList = null;
		// The second pass drops any related signal whose data was already marked, either by the
		// desire list or by an earlier related signal. For example, desire [A] and related [A, B,
		// B] collect the A signal and the second B signal for removal.
		for (AbstractDataCooperationSignal signal : relationSignals) {
			
			SignalDataIF signalData = signal.getSignalData();
			
			if (signalDataAddedMap.get(signalData) == null) {
				signalDataAddedMap.put(signalData, lock);
			} else {
				if (removeRelationSignalList == null) {
					removeRelationSignalList = new ArrayList<AbstractDataCooperationSignal>(3);
				}
				removeRelationSignalList.add(signal);
			}
		}
		
		// ループで削除すると例外発生するため、ループ枠の外で削除
		if (removeRelationSignalList != null) {
			for (AbstractDataCooperationSignal signal : removeRelationSignalList) {
				relationSignals.remove(signal);
			}
		}
		
		// ループで削除すると例外発生するため、ループ枠の外で削除
		if (removeSignalDataList != null) {
			// List.remove(Object) removes only the first equal element per call, so one call per
			// collected repeat leaves a single copy, e.g. [A, A] becomes [A].
			for (SignalDataIF signalData : removeSignalDataList) {
				signalDataDesireList.remove(signalData);
			}
		}
	}
	
	/**
	 * 外部入力信号によって出力信号を決定する。
	 * 
	 * @param inputSignal　入力信号群
	 * @return 出力信号群
	 */
	public static List<OutputSignal> decideOutputSignals(AbstractDataCooperationSignal inputSignal) {
		
		// 教育中は、出力処理をしない
		if (RecreateSignalEducation.isEducating()) {
			// No output is decided while re-creation education runs. Callers get null, which is
			// also what they get when nothing is chosen.
			return null;
		}
		
		// highLoad makes the method non-reentrant: a call that finds it set returns null
		// immediately. Once the flag is set, the finally block clears it on every exit path,
		// including the early returns.
		if (DesireDecider.highLoad) {
			System.out.println("高負荷状態");
			return null;
		}
		
		try {
			
			DesireDecider.highLoad = true;
			
			//関連する入力信号を検索する。
			List<AbstractDataCooperationSignal> relationSignals = DataSignalInstanceManager.collectRelatedSignals(inputSignal, true);
			
			// collectRelatedSignals is called with true here. A null result ends the decision with
			// no output.
			if (relationSignals == null) {
				return null;
			}
			
			List<DesireNerveIF> fulfilledDesireNerves = null;
			// Maps each chosen desire to the potential its output signal is built with. Desires
			// missing from the map get 0 at the end.
			ReferenceObject potentialReference = new ReferenceObject(java.util.Map.class);
			
			//教育モードの場合に、模倣欲求を生成する。
			if (DesireEmbeder.isEducationMode()) {
				// In education mode the imitation desire, if one is created, is the only
				// candidate. Its output potential is the largest potential among the related
				// signals, and every fallback below is skipped.
				DesireNerveIF imitDesireNerve = DesireEmbeder.createImitationDesireNerve();
				if (imitDesireNerve != null) {
					fulfilledDesireNerves = new ArrayList<DesireNerveIF>(3);
					fulfilledDesireNerves.add(imitDesireNerve);
					
					long maxElectricPotential = DataCooperationProcessor.maxElectricPotential(relationSignals);
					potentialReference.put(imitDesireNerve, new Long(maxElectricPotential));
				}
			} else {
			
				//欲求の神経群を取得。
				List<PleasureIF> desireNerveList = DesireInstanceManager.getPleasureList();
					
				// Set by searchExactMatch when any strongest desire is abstract. In that case the
				// postpone check and all fallbacks are skipped, and only the searched desires are
				// used.
				ReferenceObject isAbstractObject = new ReferenceObject(Boolean.class);
				
				List<DesireNerveIF> searchedDesireNervesList = null;
				if (desireNerveList != null) {
					// The search runs only when a pleasure list exists. A null list leaves
					// searchedDesireNervesList null and moves straight to the fallbacks.
					searchedDesireNervesList = DesireDecider.searchDesires(desireNerveList, relationSignals, potentialReference, isAbstractObject);
				}
	
				if (searchedDesireNervesList != null && searchedDesireNervesList.size() > 0) {
					if (fulfilledDesireNerves == null) {
						fulfilledDesireNerves = new ArrayList<DesireNerveIF>(3);
					}
					
					fulfilledDesireNerves.addAll(searchedDesireNervesList);
					System.out.println("欲求による自発行動 = " + fulfilledDesireNerves);
				}
	
				// 抽象欲求は、ここの一致で場合中断
				if (isAbstractObject.booleanValue()) {
					//処理なし
				} else {
					// 考慮中に実行条件が古くなり、実行できる欲求が残らない場合は見送る。
					if (shouldPostpone(fulfilledDesireNerves)) {
						// shouldPostpone may remove stale desires from fulfilledDesireNerves in
						// place. It returns true when desires were removed and none remain, or
						// when a non-empty list meets no recent signals.
						return null;
					}
					
					//欲求実行中のシグナルがない場合
					if (!OutputRunningManager.isRunning()) {
						// 準完全一致するＮＧ行動の候補を実行に値するとするか、検索する。
						
						// 完全一致はもちろん、1つもない場合
						// OR 指定の部分に該当する欲求が少ない場合
						if ((fulfilledDesireNerves == null || fulfilledDesireNerves.size() == 0)
								&& desireNerveList != null) {
							// Fallback 1: if there is no candidate at all, a partial-match logical
							// search runs, and each resulting desire not already listed is added.
							System.out.println("完全一致の実行条件で実行に値する欲求が無かった為、最新の刺激を第一の実行条件にもつ欲求を検索し、実行に値するか評価。");
							List<NextDesireInfo> partialSearchedDesireNervesList = searchPartialMatch(desireNerveList, relationSignals);
							if (partialSearchedDesireNervesList != null) {
								for (NextDesireInfo info : partialSearchedDesireNervesList) {
									if (fulfilledDesireNerves == null) {
										fulfilledDesireNerves = new ArrayList<DesireNerveIF>(3);
									}
									if (!fulfilledDesireNerves.contains(info.getNerve())) {
										fulfilledDesireNerves.add((DesireNerveIF) info.getNerve());
										System.out.println("最新の刺激を第一の実行条件にもつ欲求で論理思考OKの欲求 = " + (DesireNerveIF) info.getNerve());
									}
								}
							}
						}
						
						//プレインストールの設定がある場合
						if (physicalMode) {
							// Fallback 2a, physical mode: only if the list is still empty, one
							// preinstalled physical desire is taken. Fallbacks 2b and 3 are not
							// reached in this mode.
							if (fulfilledDesireNerves == null || fulfilledDesireNerves.size() == 0) {
								DesireNerveIF nextDesireNerve = PhysicalDesirePreInstaller.nextPhysicalDesireNerve();
								if (nextDesireNerve != null) {
									if (fulfilledDesireNerves == null) {
										fulfilledDesireNerves = new ArrayList<DesireNerveIF>(3);
									}
									fulfilledDesireNerves.add(nextDesireNerve);
									System.out.println("プレインストール済みの欲求を実行する = " + nextDesireNerve);
								}
							}
						// 机能プール的欲求実行のとき(プレインストールがない場合)
						} else {
							List<DesireNerveIF> activeDesireNerves = null;
							// 完全一致はもちろん、1つもない場合
							if (fulfilledDesireNerves == null || fulfilledDesireNerves.size() == 0) {
								// Fallback 2b: exact-match desires come first, and partial-match
								// desires are fetched only when the exact search returns null. The
								// desire with the largest strictly positive max potential wins:
								// 30, -5 and 70 select 70. Values that are all ≤ 0 select none,
								// because of the > 0 check.
								activeDesireNerves = DesireInstanceManager.findExactMatchDesires(relationSignals);
								if (activeDesireNerves == null) {
									activeDesireNerves = DesireInstanceManager.findPartialMatchDesires(relationSignals);
								}
								// よく実行した欲求を取得する。
								if (activeDesireNerves != null) {
									DesireNerveIF  activeDesireNerve = null;
									long maxElectricPotential = -1;
									for (DesireNerveIF desire : activeDesireNerves) {
										if (desire.getDesireMaxElectricPotential() > maxElectricPotential) {
											if (desire.getDesireMaxElectricPotential() > 0) {
												maxElectricPotential = desire.getDesireMaxElectricPotential();
												activeDesireNerve = desire;
											}
										}
									}
									if (activeDesireNerve != null) {
										if (fulfilledDesireNerves == null) {
											fulfilledDesireNerves = new ArrayList<DesireNerveIF>(3);
										}
										fulfilledDesireNerves.add(activeDesireNerve);
										System.out.println("現在の状況で経験した行動の中で最も欲求の高い動作を実行する = " + activeDesireNerve);
									}
								}
							}
							
							// 机能プールがまだ実行できない場合。
							if (fulfilledDesireNerves == null || fulfilledDesireNerves.size() == 0) {
								// Fallback 3: physical desires for key 0. The first one whose
								// output id has no matching active desire with negative potential
								// is chosen, and the loop stops there. The active lists are
								// fetched here only if step 2b left them null.
								List<DesireNerveIF> transcendDesireList = PhysicalDesireKeyManager.findPhysicalDesires(0L);
								if (transcendDesireList != null) {
									if (activeDesireNerves == null) {
										activeDesireNerves = DesireInstanceManager.findExactMatchDesires(relationSignals);
									}
									if (activeDesireNerves == null) {
										activeDesireNerves = DesireInstanceManager.findPartialMatchDesires(relationSignals);
									}
									
									for (DesireNerveIF transcendDesire : transcendDesireList) {
											
										boolean isLowPotential = false;
										if (activeDesireNerves != null) {
											OutputIdIF outputId = transcendDesire.getOutputId();
											for (DesireNerveIF activeDesire : activeDesireNerves) {
												if (outputId.equals(activeDesire.getOutputId())) {
													// A single matching active desire with negative
													// current potential is enough to skip this physical
													// desire.
													if (activeDesire.getDesireElectricPotential() < 0) {
														isLowPotential = true;
													}
												}
											}
										}
										if (isLowPotential) {
											continue;
										}
										//最終的な行動指令
										if (fulfilledDesireNerves == null) {
											fulfilledDesireNerves = new ArrayList<DesireNerveIF>(5);
										}
										fulfilledDesireNerves.add(transcendDesire);
										System.out.println("物理的欲求ID=" + ((PhysicalDesireNerveIF)transcendDesire).getKey() + "を実行する= " + transcendDesire);
										break;
									}
								}
							}
						}
						
						// 出力パラメーター用保持に対して再条件が成立しない欲求が存在する事象に対して
						if (desireNerveList != null && DesireListHelper.hasInvalidDesires(desireNerveList)) {
							// Invalid desires are removed from the pleasure list only on this idle
							// path, after the fallbacks.
							DesireListHelper.removeInvalidDesires(desireNerveList);
						}
					}
				}
			}
	
			//execCommandが決定した数だけ出力信号を生成する。
			List<OutputSignal> outputSignalList = null;
			// 出力指令に対してユニークにする。
			if (fulfilledDesireNerves != null) {
				// A candidate becomes an output signal only if DesireInstanceManager reports it
				// available. Non-synthetic desires are marked executed first; synthetic ones are
				// not. Unavailable desires are logged and dropped.
				for (DesireNerveIF desireNerve : fulfilledDesireNerves) {
					if (DesireInstanceManager.isAvailable(desireNerve)) {
						if (!desireNerve.getOutputId().isDataSynthetic()) {
							DesireInstanceManager.markExecuted(desireNerve);
							System.out.println("【非合成】実行ほぼ確定= " + desireNerve);
						} else {
							System.out.println("【合成】実行ほぼ確定= " + desireNerve);
						}
						long decidedTemperature = 0;
						// The potential comes from the search or imitation step. A siphon
						// potential of 12 stored by searchDesires gives an output signal with 12,
						// while a desire added by a fallback gives 0.
						Object value = potentialReference.get(desireNerve);
						if (value == null) {
							decidedTemperature = 0;
						} else {
							decidedTemperature = ((Long)value).longValue();
						}
						OutputSignal signal = new OutputSignal(desireNerve, decidedTemperature);
						if (outputSignalList == null) {
							outputSignalList = new ArrayList<OutputSignal>(3);
						}
						outputSignalList.add(signal);
					} else {
						System.out.println("欲求は使用、または生成後少しの間、利用できません。 = " + desireNerve);
					}
				}
				// Null when no candidate passed the availability check.
				return outputSignalList;
			} else {
				return outputSignalList;
			}
		} finally {
			// Runs on every exit after the flag was set, so an exception or an early null never
			// leaves later calls blocked.
			DesireDecider.highLoad = false;
		}
	}
	
	
	//TODO:見直し必要な処理。代替の行動ができるものも関連づければいけない。
	//実行優先順を決定すべき。
	/**
	 * 実行条件自体は満足するか、考慮中に実行条件自体が逃げてしまうでは結果が変わる問題を解消するために
	 * 直近に実行条件が完了してから一定時間後に、自動的に実行を見送る。
	 * 
	 * @param desireNerveList
	 * @return
	 */
	private static boolean shouldPostpone(List<DesireNerveIF> desireNerveList) {
		
		// A null or empty candidate list never postpones the decision. It also eases delayMeasure
		// by one, with a floor of 1, so 3 becomes 2.
		if (desireNerveList == null || desireNerveList.size() <= 0) {
			if (DesireDecider.delayMeasure > 1) {
				synchronized (DesireDecider.lock) {
					// The conditional inside the lock keeps the value from dropping below 1 even
					// if it changed after the outer check.
					DesireDecider.delayMeasure = (DesireDecider.delayMeasure <= 1)?1:(DesireDecider.delayMeasure - 1);
				}
				System.out.println("延命措置解除 = " + DesireDecider.delayMeasure);
			}
			return false;
		}
		
		List<AbstractDataCooperationSignal> recentSignalList = DataSignalInstanceManager.findRecentSignals();
		
		// Without recent signals, freshness cannot be checked, so the decision is postponed and
		// delayMeasure is left unchanged.
		if (recentSignalList == null) {
			return true;
		}
		
		List<DesireNerveIF> removeDesireNerveList = null;
		
		Long currentTime = 0L;
		// currentTime is the latest start time among non-inner recent signals, starting from 0. It
		// is used only to report how stale a removed desire's condition was.
		for (AbstractDataCooperationSignal signal : recentSignalList) {
			if (!signal.getSignalData().isInner()) {
				currentTime = (currentTime < signal.getStartTime())?signal.getStartTime():currentTime;
			}
		}
		
		for (DesireNerveIF desireNerve : desireNerveList) {
			// A desire stays only when its last condition time is non-null and checkFulfilled
			// passes on the recent signals. A null time skips the fulfilment check, and the desire
			// is removed like an unfulfilled one, just without the staleness log.
			Long outdateTime = desireNerve.getLastTimeFromCondition(recentSignalList);
			
			// 実行条件無し、または半数以下の場合、実行の可否をここで決めては適正でないため、あとの手続きでとりあつかう
			if (outdateTime == null) {
				//この処理を飛ばして対処
			} else if (desireNerve.checkFulfilled(recentSignalList)) {
				continue;
			}
			
			//取り除く欲求に追加する。
			if (removeDesireNerveList == null) {
				removeDesireNerveList = new ArrayList<DesireNerveIF>();
			}
			removeDesireNerveList.add(desireNerve);
			
			if (outdateTime != null) {
				System.out.println("思考中に実行条件が古くなった為、削除(" + (currentTime - outdateTime) +"ms経過) = " + desireNerve);
			}
			//対処したので次の実行条件チェックに移る
		}
		
		//それぞれの条件を満たした欲求があったときのみ、1つでも実行する。
		if (removeDesireNerveList != null) {
			// If every desire was removed, the decision is postponed and delayMeasure rises by
			// one. If any desire survives, the caller proceeds with the survivors, because its
			// list was shrunk in place.
			for (DesireNerveIF removeNerve : removeDesireNerveList) {
				desireNerveList.remove(removeNerve);
			}
			
			if (desireNerveList.size() == 0) {
				DesireDecider.delayMeasure++;
				System.out.println("延命措置 = " + DesireDecider.delayMeasure);
				return true;
			} else {
				return false;
			}
			
		} else {
			// When nothing was removed, delayMeasure is eased exactly as in the empty-list case.
			if (DesireDecider.delayMeasure > 1) {
				synchronized (DesireDecider.lock) {
					DesireDecider.delayMeasure = (DesireDecider.delayMeasure <= 1)?1:(DesireDecider.delayMeasure - 1);
				}
				System.out.println("延命措置解除 = " + DesireDecider.delayMeasure);
			}
			return false;
		}
	}
	
	/**
	 * Finds candidate desires for the related signals and fills potentialReference. The
	 * exact-match logical search runs first. Only when it finds nothing and no abstract strongest
	 * desire exists does it fall back to temptation links from each strong non-abstract desire.
	 * Survivors are filtered by simulated potential: synthetic desires pass straight through, and
	 * non-synthetic ones are reduced to one per output class.
	 */
	private static List<DesireNerveIF> searchDesires(List<PleasureIF> pleasureList, List<AbstractDataCooperationSignal> signalList, ReferenceObject potentialReference, ReferenceObject isAbstractObject) {
		
		List<DesireNerveIF> outputDesireNerveList = null;
		
		List<NextDesireInfo> matchDesrieList = searchExactMatch(pleasureList, signalList, isAbstractObject);
		
		// ★もっともな絶対欲求に抽象があった場合、処理を中断
		if (!isAbstractObject.booleanValue() && (matchDesrieList == null || matchDesrieList.size() == 0)) {
			//絶対的欲求ではなく、Ｎｏ抽象欲求を実行させる。
			for (PleasureIF pleasure : pleasureList) {
			
				for (DesireNerveIF desireNerve : pleasure.getCopyStrongNoAbstractDesireList()) {
					List<NextDesireInfo> temptationDesireList = null;
					
					//他の気持ち良い経験をする欲求へ誘う欲求を探す
					DesireNerveIF desire = desireNerve;
					
					Map<NerveIF, DesireNerveIF> temptationMap = null;
					
					// For each signal's nerve: if the nerve holds a temptation toward this desire,
					// the desire itself is mapped. Otherwise the nerve's strongest temptation, if
					// any, is mapped instead.
					for (AbstractDataCooperationSignal signal : signalList) {
						
						NerveIF nerve = NerveInstanceManager.findNerve(signal.getSignalData());
						if (nerve != null) {
							DesireNerveIF temptationDesire = null;
							if ((temptationDesire = nerve.getTemptation(desire)) == null) {
								
								if ((temptationDesire = nerve.getMaxTemptation()) != null) {
									if (temptationMap == null) {
										temptationMap = new HashMap<NerveIF, DesireNerveIF>();
									}
									
									temptationMap.put(nerve, temptationDesire);
								}
							} else {
								if (desire != null) {
									if (temptationMap == null) {
										temptationMap = new HashMap<NerveIF, DesireNerveIF>();
									}
									
									temptationMap.put(nerve, desire);
								}
							}
						}
					}
					
					if (temptationMap != null) {
						// temptationMap is built anew for each strong desire, and each desire's
						// qualifying infos are appended to the shared match list.
						temptationDesireList = collectTemptationInfos(temptationMap, signalList);
					}
					
					if (temptationDesireList != null && temptationDesireList.size() > 0) {
						System.out.println("---- Logical Think search 1 ----");
						if (matchDesrieList == null) {
							matchDesrieList = new ArrayList<NextDesireInfo>(3);
						}
						matchDesrieList.addAll(temptationDesireList);
					}
				}
			}
		}
		
		if (matchDesrieList != null && matchDesrieList.size() != 0) {
			
			System.out.println("---- search Total ----");
			// Logs at most five entries. The extra pass at i == lastIndex prints an ellipsis when
			// more exist, so 8 entries print 5 lines and then the dots.
			int lastIndex = (matchDesrieList.size() > 5)?5:matchDesrieList.size();
			for (int i = 0; i <= lastIndex; i++) {
				if (i < lastIndex) {
					System.out.println(matchDesrieList.get(i));
				}
				if (i == lastIndex && matchDesrieList.size() > lastIndex) {
					System.out.println("..........");
				}
			}
			
			// 計画の初期化、　記録することであとから、ヒトが人インターフェースに計画を表示することができる。計画はレベルごとに上書きされる。
			DesireDecider.lastPlan = null;
			// The plan is cleared only when there are candidates, so a call that finds no match
			// leaves the previous plan visible to describeCurrentPlan.
			DesireDecider.lastPlanLevel = 0;
			
			Map<Class, NextDesireInfo> nextDesireInfoMap = new HashMap<Class, NextDesireInfo>();
			
			//論理的思考で関連性のある欲求に絞り込む。
			for (NextDesireInfo info : matchDesrieList) {
				
				DesireNerveIF desire = (DesireNerveIF) info.getNerve();
				long simulateElectricPotential;
				
				// A negative simulated potential drops the desire. A value ≥ 0 is stored in
				// potentialReference for every passing desire, including desires later replaced
				// within their output class.
				if ((simulateElectricPotential = desire.checkFulfilledWithSiphonElectricPotential(signalList)) >= 0) {
										
					// 合成欲求は絞り込みの対象から除外する。
					if (desire.getOutputId().isDataSynthetic()) {
						if (outputDesireNerveList == null) {
							outputDesireNerveList = new ArrayList<DesireNerveIF>(3);
						}
						outputDesireNerveList.add(desire);
					} else {
					
						// Within an output class, the stored info is replaced only if the new one
						// has the same attribute count and the same time and space references. It
						// must also have either more exec conditions (3 versus 2), or the same
						// count with an equal impact value and a larger max-potential history.
						// Otherwise the first info seen for the class is kept.
						Class outputIdClass = OutputRunningManager.getOutputClass(desire.getOutputId());
						
						NextDesireInfo dbInfo = nextDesireInfoMap.get(outputIdClass);
						
						if (dbInfo == null) {
							nextDesireInfoMap.put(outputIdClass, info);
						} else {
							boolean isMatch = true;
							//空間、時間軸のチェックをする
							//色が、アクションが、形状がなど、その他はレベル1以上のみ確認
							if ((info.getAttributeList() != null ? info.getAttributeList().size() : 0)
									!= (dbInfo.getAttributeList() != null ? dbInfo.getAttributeList().size() : 0)) {
								isMatch = false;
							}
							if (isMatch && (dbInfo.getTimeReference().longValue() != info.getTimeReference().longValue()
									|| dbInfo.getSpaceReference().longValue() != info.getSpaceReference().longValue())) {
								isMatch = false;
							}
								
							if (isMatch) {
								DesireNerveIF dbDesire = (DesireNerveIF) dbInfo.getNerve();
								if (dbDesire.getExecConditionList().size() < desire.getExecConditionList().size()) {
									nextDesireInfoMap.put(outputIdClass, info);
								} else if (dbDesire.getExecConditionList().size() == desire.getExecConditionList().size()
										&& dbInfo.getImpactValue().longValue() == info.getImpactValue().longValue()) {
									if (dbDesire.getDesireMaxElectricPotentialHistory() < desire.getDesireMaxElectricPotentialHistory()) {
										nextDesireInfoMap.put(outputIdClass, info);
									}
								}
							}
						}
					}
					
					potentialReference.put(desire, Long.valueOf(simulateElectricPotential));
				}
			}
			
			// Synthetic desires come before the class winners in the result. lastPlan and its
			// level are taken from the first winner in HashMap iteration order, not from any
			// ranking.
			Iterator<Class> iterator = nextDesireInfoMap.keySet().iterator();
			while (iterator.hasNext()) {
				
				if (outputDesireNerveList == null) {
					outputDesireNerveList = new ArrayList<DesireNerveIF>(3);
				}
				NextDesireInfo info = nextDesireInfoMap.get(iterator.next());
				outputDesireNerveList.add((DesireNerveIF) info.getNerve());
				
				// 計画を上書きし、記録する。
				if (DesireDecider.lastPlan == null) {
					DesireDecider.lastPlan = info.getPlan();
					DesireDecider.lastPlanLevel = info.getLevel();
				}
			}
			
			return outputDesireNerveList;
		}
		
		return null;
	}
	
	/**
	 * Collects the distinct tempted desires from the map values; a desire mapped from several
	 * nerves is handled once. From each desire's DesireNerveImpl temptation list it keeps the
	 * infos whose nerve is neither synthetic nor abstract, is fulfilled by the signals, and is
	 * either that desire or leads to it. Kept infos get their electric potential set to their
	 * impact value and are returned sorted by NextDesireInfoComparator. Returns null when
	 * signalList is null or nothing qualifies.
	 */
	private static List<NextDesireInfo> collectTemptationInfos(Map<NerveIF, DesireNerveIF> map, List<AbstractDataCooperationSignal> signalList) {
		
		if (signalList == null) {
			return null;
		}
		List<NextDesireInfo> temptationDesireList = null;
		Map<DesireNerveIF, Object> tempMap = new HashMap<DesireNerveIF, Object>();
		Object value = new Object();
		Iterator<NerveIF> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			NerveIF nerve = iterator.next();
			tempMap.put(map.get(nerve), value);
		}
		
		for (DesireNerveIF desire : tempMap.keySet()) {
			List<NextDesireInfo> list = desire.getTemptationNerveList(DesireNerveImpl.class);
			if (list != null) {
				for (NextDesireInfo info : list) {
					DesireNerveIF desireNerve = (DesireNerveIF) info.getNerve();
					if (desireNerve.getOutputId().isDataSynthetic() || desireNerve.getOutputId().isAbstract()) {
						continue;
					}
					if (desireNerve.checkFulfilled(signalList)) {
						//まず実行の結果まで考慮し、同じ欲求か、絶対欲求を考慮。
						//他の気持ち良い経験をする欲求へ誘う欲求を選択
						if (desireNerve == desire
								|| desireNerve.isGoDestinationDesire(desire)) {
							if (temptationDesireList == null) {
								temptationDesireList = new ArrayList<NextDesireInfo>(5);
							}
							
							info.setElectricPotential(info.getImpactValue());
							
							temptationDesireList.add(info);
						}
					}
				}
			}
			
		}
		
		if (temptationDesireList == null) {
			return null;
		} else {
			Collections.sort(temptationDesireList, new NextDesireInfoComparator());
			return temptationDesireList;
		}
	}
	
	//完全一致欲求を検索。
	private static List<NextDesireInfo> searchExactMatch(List<PleasureIF> pleasureList, List<AbstractDataCooperationSignal> signalList, ReferenceObject isAbstractExistObject) {
		
		// ★もっともな絶対欲求に抽象があった場合、処理を中断
		long startTime = System.currentTimeMillis();
		// Flags the abstract case when any strongest desire's nerve is abstract. The break leaves
		// only the inner loop, and the flag does not stop the exact-match search that follows.
		for (PleasureIF pleasure : pleasureList) {
			for (DesireNerveIF desire : pleasure.getCopyStrongDesireList()) {
				if (desire.castNerveIF().isAbstract()) {
					isAbstractExistObject.setValue(Boolean.valueOf(true));
					System.out.println("★★★★★★★　最大欲求に抽象欲求が存在する　★★★★★★★★★");
					break;
				}
			}
		}
		
		try {
			
			System.out.println("（・・・・・論理的思考の【完全】一致検索　開始・・・・・）");
			// -----------------------------------------
			// 検索条件の欲求群を集める。
			// -----------------------------------------
			List<DesireNerveIF> searchDesireNervesList = DesireInstanceManager.findExactMatchDesires(signalList);
			
			// The timing is printed from finally, so it is logged even if the search throws.
			return searchLogicalThink(pleasureList, signalList, searchDesireNervesList);
			
		} finally {
			long endTime = System.currentTimeMillis();
			System.out.println("（・・・・・論理的思考の【完全】一致検索　終了・・・・・） " + (endTime - startTime) + "ms");
		}
	}
	
	//準完全一致欲求を検索。
	private static List<NextDesireInfo> searchPartialMatch(List<PleasureIF> pleasureList, List<AbstractDataCooperationSignal> signalList) {
		
		long startTime = System.currentTimeMillis();
		try {
			System.out.println("（・・・・・論理的思考の【部分】一致検索　開始・・・・・）");
			
			// Same as the exact search, but with partial-match candidates and no abstract check.
			List<DesireNerveIF> searchDesireNervesList = DesireInstanceManager.findPartialMatchDesires(signalList);
			return searchLogicalThink(pleasureList, signalList, searchDesireNervesList);
		} finally {
			long endTime = System.currentTimeMillis();
			System.out.println("（・・・・・論理的思考の【部分】一致検索　終了・・・・・） " + (endTime - startTime) + "ms");
		}
	}
	
	
	/**
	 * Ranks candidate desires against the strongest desires in two phases. Phase one tries level-5
	 * simulation for strongest desires with abstract conditions and level-6 direct matches; if it
	 * finds anything, those results are returned unsorted at once. Only when phase one finds
	 * nothing does phase two run procedural recall through LogicalThinkProcessor for each strong
	 * desire, then collect and sort the permitted infos. A null candidate list returns null before
	 * either phase.
	 */
	private static List<NextDesireInfo> searchLogicalThink(List<PleasureIF> pleasureList, List<AbstractDataCooperationSignal> signalList, List<DesireNerveIF> searchDesireNervesList) {
		
		List<NextDesireInfo> nextDesireNerveList = null;
		//論理思考前(level2以上)の条件反射欲求
		List<DesireNerveIF> conditionResponseNerves = null;
		
		// -----------------------------------------
		// 条件反射欲求
		// -----------------------------------------
		if (searchDesireNervesList == null) {
			return null;
		} else {
			conditionResponseNerves = searchDesireNervesList;
		}
		System.out.println("論理思考前(level2以上)の条件反射欲求候補 = " + conditionResponseNerves.size() + "個 " + conditionResponseNerves);
		
		// -----------------------------------------
		// シミュレート実行
		// -----------------------------------------
		DesireNerveCache desireNerveCache = new DesireNerveCache();
		
		//大きい欲求からつながりの有る欲求を探す。
		for (PleasureIF pleasure : pleasureList) {
			
			// Goes through each pleasure's more-abstract strongest desires. Synthetic outputs do
			// not count as desires here and are skipped.
			for (DesireNerveIF maxDesireNerve : pleasure.getCopyStrongMoreAbstractDesireList()) {
				
				//欲求でない神経。
				if (maxDesireNerve.getOutputId().isDataSynthetic()) {
					continue;
				}
				System.out.println("★★★　最大欲求の候補 = " + maxDesireNerve);
					
				// 気持ちの良い経験に繋がる欲求が、実行条件を満たすかどうか。★つながらなくても、解消すれば良い経験に繋がる欲求は対象 (レベル5 シミュレータ)
				List<SignalDataIF> abstractSyntheticExecConditionList = maxDesireNerve.getAbstractSyntheticExecConditionList();
				
				List<SignalDataIF> simulateCandidateList = null;
				//抽象欲求がある場合。
				if (abstractSyntheticExecConditionList != null && abstractSyntheticExecConditionList.size() > 0) {
					// The simulation candidates start as the data of the current signals. A null
					// result skips this strongest desire.
					if ((simulateCandidateList = DataSignalInstanceManager.extractSignalData(signalList)) == null) {
						continue;
					}
					System.out.println("★★★　シミュレート実行条件候補 = " + simulateCandidateList);
					
					boolean isAbstractConditionHit = true;
					List<SignalDataIF> copySimulateCandidateList = null;
					
					List<SignalDataIF> noAbstractExecConditionList = maxDesireNerve.getNoAbstractExecConditionList();
					if (noAbstractExecConditionList != null) {
						// Each concrete exec condition must be present and is consumed from the
						// candidates. A missing one clears the hit flag, and the desire then falls
						// through to the level-6 check instead of simulation. Conditions [A] with
						// signals [A, B, C] leave [B, C] for simulation.
						for (SignalDataIF signalData : noAbstractExecConditionList) {
							if (!simulateCandidateList.remove(signalData)) {
								isAbstractConditionHit = false;
								break;
							}
						}
					} else {
						noAbstractExecConditionList = new ArrayList<SignalDataIF>();
					}
					
					//---抽象欲求が満足するか検索　ここから---
					if (isAbstractConditionHit) {
						// copySimulateCandidateList refers to the same list object as
						// noAbstractExecConditionList. Simulated results are appended to it, and
						// it becomes the exec-condition list of the guessed desires.
						copySimulateCandidateList = noAbstractExecConditionList;
						
						List<DesireNerveIF> simulationDesires = null;
						List<SignalDataIF> simulateAllSignalList = new ArrayList<SignalDataIF>(1);
						
						// Abstract conditions are simulated in order, and the first one with no
						// simulation desire stops the loop while keeping earlier results. With
						// three conditions where the third finds none, two simulated signals
						// remain and guessing still goes ahead.
						for (SignalDataIF abstractSignalData : abstractSyntheticExecConditionList) {
							
							List<DesireNerveIF> foundSimulationDesires = DesireInstanceManager.findSimulationDesires(simulateCandidateList, abstractSignalData, maxDesireNerve);
							
							if (foundSimulationDesires == null || foundSimulationDesires.size() == 0) {
								break;
							} else {
								simulationDesires = foundSimulationDesires;
								
								List<OutputIdIF> simulateList = new ArrayList<OutputIdIF>(simulationDesires.size());
								for (DesireNerveIF desire : simulationDesires) {
									System.out.println("★★★　シミュレート実行 = " + desire);
									// beforeSimulate is called on every output id before any
									// simulate call. Each id is then simulated in order, and only
									// the last result is kept as this condition's signal.
									desire.getOutputId().beforeSimulate();
									simulateList.add(desire.getOutputId());
								}
								
								SignalDataIF signal = null;
								for (OutputIdIF outputId : simulateList) {
									signal = outputId.simulate();
									System.out.println("★★★　シミュレート実行結果 = " + signal);
								}
								
								copySimulateCandidateList.add(signal);
								simulateAllSignalList.add(signal);
							}
						}
						
						// No abstract condition produced a signal, so this strongest desire yields
						// nothing, and its level-6 check is skipped as well.
						if (simulateAllSignalList.size() == 0) {
							continue;
						} else {
							//抽象欲求が満たす。
							List<DesireNerveIF> guessDesireNerveList = null;
							
							if (maxDesireNerve.getOutputId().isAbstract()) {
								
								// An abstract strongest desire yields one guessed desire for each
								// data-derived desire that matchesAbstract accepts, using that
								// desire's output id. A concrete strongest desire yields a single
								// guess with its own output id.
								List<DesireNerveIF> dataForDesireNerveList = DesireInstanceManager.findDesiresForData(simulateAllSignalList);
								
								for (DesireNerveIF dataForDesireNerve : dataForDesireNerveList) {
									
									if (DesireInstanceManager.matchesAbstract(maxDesireNerve, dataForDesireNerve)) {
										DesireNerveIF guessDesireNerve = desireNerveCache.getOrCreateDesireNerve(
												copySimulateCandidateList, 
												dataForDesireNerve.getOutputId(), 
												maxDesireNerve.getCopyPredictionSignalDataList(), 
												null, 
												maxDesireNerve.getCopyPredictionPleasureList(), null);
											
										if (guessDesireNerveList == null) {
											guessDesireNerveList = new ArrayList<DesireNerveIF>();
										}
										if (!guessDesireNerveList.contains(guessDesireNerve)) {
											guessDesireNerveList.add(guessDesireNerve);
											System.out.println("Lv5　創造欲求生成Ａ = " + guessDesireNerve);
										}
									}
								}
								
							} else {
								DesireNerveIF guessDesireNerve = desireNerveCache.getOrCreateDesireNerve(
										copySimulateCandidateList, 
										maxDesireNerve.getOutputId(), 
										maxDesireNerve.getCopyPredictionSignalDataList(), 
										null, 
										maxDesireNerve.getCopyPredictionPleasureList(), null);
									
								guessDesireNerveList = new ArrayList<DesireNerveIF>();
								if (!guessDesireNerveList.contains(guessDesireNerve)) {
									guessDesireNerveList.add(guessDesireNerve);
									System.out.println("Lv5　創造欲求生成Ｂ = " + guessDesireNerve);
								}
							}
			
							if (guessDesireNerveList != null) {
								if (nextDesireNerveList == null) {
									nextDesireNerveList = new ArrayList<NextDesireInfo>(1);
								}
								
								System.out.println("---- Logical Think search 5 ----");
								for (DesireNerveIF guessDesireNerve : guessDesireNerveList) {
									
									guessDesireNerve.setSourceMaxDesireNerve(maxDesireNerve);
									// simulationDesires holds the desires of the last abstract
									// condition simulated, which also form the plan.
									guessDesireNerve.setSourceSimulateDesireList(simulationDesires);
									
									NextDesireInfo nextDesireInfo = new NextDesireInfo(guessDesireNerve.castNerveIF());
									
									nextDesireInfo.setLevel(5);
									// The impact is scaleSquared of the strongest desire's
									// potential, and a successful simulation counts as 1. The plan
									// is the simulation desires of the last abstract condition
									// processed. It is non-null here because at least one
									// condition produced a signal.
									nextDesireInfo.setImpactValue(Long.valueOf(LogicalThinkProcessor.scaleSquared(maxDesireNerve.getDesireElectricPotential(), 1L)));
									// シミュレート成功＝ 電位１
									nextDesireInfo.setSuccessPotential(1L);
									nextDesireInfo.setElectricPotential(Long.valueOf(maxDesireNerve.getDesireElectricPotential()));
									List<NerveIF> nerveList = new ArrayList<NerveIF>();
									for (DesireNerveIF nerve : simulationDesires) {
										nerveList.add(nerve.castNerveIF());
									}
									nextDesireInfo.setPlan(nerveList);
									
									//未来の欲求相当と同じものはいれない。
									if (!nextDesireNerveList.contains(nextDesireInfo)) {
										nextDesireNerveList.add(nextDesireInfo);
									}
								}
							}
						}
						//---抽象欲求が満足するか検索　ここまで---
						continue;
					}
				}
				
				// 条件反射欲求の出力を最大欲求が含み、その実行条件を満たす場合
				for (DesireNerveIF conditionResponseNerve : searchDesireNervesList) {
					// Level 6: a candidate qualifies when the strongest desire contains its
					// output's inner option and is fulfilled by the candidate's exec conditions.
					// Its impact is scaleSquared of the candidate's own potential.
					if (maxDesireNerve.containsOutputSignal(conditionResponseNerve.getOutputId().getInnerOption())
							&& maxDesireNerve.checkFulfilledForSignalData(conditionResponseNerve.getExecConditionList())) {
						if (nextDesireNerveList == null) {
							nextDesireNerveList = new ArrayList<NextDesireInfo>(1);
						}
						System.out.println("---- Logical Think search 6 ----");
						NextDesireInfo nextDesireInfo = new NextDesireInfo(conditionResponseNerve.castNerveIF());
						nextDesireInfo.setLevel(6);
						nextDesireInfo.setImpactValue(Long.valueOf(LogicalThinkProcessor.scaleSquared(conditionResponseNerve.getDesireElectricPotential(), 1L)));
						nextDesireInfo.setSuccessPotential(1L);
						nextDesireInfo.setElectricPotential(Long.valueOf(conditionResponseNerve.getDesireElectricPotential()));
						if (!nextDesireNerveList.contains(nextDesireInfo)) {
							nextDesireNerveList.add(nextDesireInfo);
						}
					}
				}
			}
		}
		
		//検索中で見つかったら返す。
		if (nextDesireNerveList != null) {
			// Phase-one results are returned unsorted, and the procedural phase does not run.
			return nextDesireNerveList;
		}
		
		System.out.println("---- 手続き記憶、連想の処理 開始 ---- ");
		long editStartTime = System.currentTimeMillis();
		
		//大きい欲求からつながりの有る欲求を探す。※抽象の２回目処理
		DesireListCache desireListCache = new DesireListCache();
		for (PleasureIF pleasure : pleasureList) {
			
			for (DesireNerveIF maxDesireNerve : pleasure.getCopyStrongDesireList()) {
				
				//欲求でない神経。
				if (maxDesireNerve.getOutputId().isDataSynthetic()) {
					continue;
				}
				System.out.println(" 手続き記憶 最大欲求 = " + maxDesireNerve);
				
				// One DesireListCache is shared by every think call in this phase. A null from
				// sortPermitted discards that strongest desire's results.
				List<NextDesireInfo> nextDesireInfoList = LogicalThinkProcessor.think(maxDesireNerve, searchDesireNervesList, desireListCache);
				if (nextDesireInfoList != null && nextDesireInfoList.size() > 0) {
					
					//実行に耐えうる欲求
					List<NextDesireInfo> sortedPermitList;
					if ((sortedPermitList = DesireListHelper.sortPermitted(maxDesireNerve, nextDesireInfoList)) == null) {
						continue;
					}
					
					if (nextDesireNerveList == null) {
						nextDesireNerveList = new ArrayList<NextDesireInfo>(5);
					}
					nextDesireNerveList.addAll(sortedPermitList);
				}
				
				long editEndTime = System.currentTimeMillis();
				System.out.println("（・・・・・手続き記憶読み出し処理　途中・・・・・） " + (editEndTime - editStartTime) + "ms");
			}
		}
		
		long editEndTime = System.currentTimeMillis();
		System.out.println("（・・・・・手続き記憶読み出し処理　終了・・・・・） " + (editEndTime - editStartTime) + "ms");
		
		if (nextDesireNerveList == null) {
			return null;
		} else {
			// Only phase-two results are sorted by NextDesireInfoComparator before returning.
			Collections.sort(nextDesireNerveList, new NextDesireInfoComparator());
			return nextDesireNerveList;
		}
	}
	
	/**
	 * 欲求よりその欲求の行き着く先の欲求を検索する。
	 * 
	 * @param desire
	 * @return
	 */
	public static List<NextDesireInfo> findNextDesires(DesireNerveIF desire) {
		
		List<NextDesireInfo> infoList = null;
		
		// Keeps the infos from the desire's DesireNerveImpl temptation list whose nerve is the
		// desire itself or leads to it. Unlike collectTemptationInfos, it applies no fulfilment,
		// synthetic or abstract filter and leaves potentials unchanged. The result is sorted, or
		// null when nothing matches.
		List<NextDesireInfo> list = desire.getTemptationNerveList(DesireNerveImpl.class);
		if (list != null) {
			for (NextDesireInfo info : list) {
				DesireNerveIF desireNerve = (DesireNerveIF) info.getNerve();
				//他の気持ち良い経験をする欲求へ誘う欲求
				if (desireNerve.isGoDestinationDesire(desire) || desireNerve == desire) {
					if (infoList == null) {
						infoList = new ArrayList<NextDesireInfo>(5);
					}
					infoList.add(info);
				}
			}
		}
		
		if (infoList == null) {
			return null;
		} else {
			Collections.sort(infoList, new NextDesireInfoComparator());
			return infoList;
		}
	}
	
	/**
	 * 計画中の計画を文字列化して返す。
	 * @return
	 */
	public static String describeCurrentPlan() {
		
		StringBuilder stringBuilder = new StringBuilder();
		// Reads the plan recorded by searchDesires. Levels 2 to 5 add a description line before
		// the steps, while the level-1 text appears only when no plan is stored.
		List<NerveIF> plan = DesireDecider.lastPlan;
		int planLevel = DesireDecider.lastPlanLevel;
		
		if (planLevel != 0) {
			stringBuilder.append(("Plan Level = " + planLevel) + "\n");
		}
		
		// 計画がある場合
		if (plan != null) {
			
			if (planLevel == 5) {
				stringBuilder.append("(It is considering from a simulate and abstract.) \n\n");
			} else if (planLevel == 4) {
				stringBuilder.append("(It is considering from a past achievement experience and guess.) \n\n");
			} else if (planLevel == 3) {
				stringBuilder.append("(It is considering from a past achievement experience.)\n\n");
			} else if (planLevel == 2) {
				stringBuilder.append("(It is considering from guess.) \n\n");
			}
			
			int size = plan.size();
			
			for (int i = 0; size > i; i++) {
				NerveIF nerve = plan.get(i);
				// Each plan step is cast to DesireNerveIF so that HumanWord can render its output
				// id.
				DesireNerveIF desire = (DesireNerveIF)nerve;
				// Pads the step index to three digits: 7 gives "00" + "7" = "007", and 42 gives
				// "042".
				stringBuilder.append(("000".substring(String.valueOf(i).length()) + i) + " >  ");
				stringBuilder.append(HumanWord.toHumanWord(desire.getOutputId()) + "\n");
			}
		
		} else {
			if (planLevel == 1) {
				stringBuilder.append("(It covets emotionally.)\n\n");
			}
		}
		
		return stringBuilder.toString();
	}
}
