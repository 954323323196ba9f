/*
 * Keeps a static, stateful store of desire nerves, learns them from incoming signals, and picks
 * which desires to act on. collectDesires handles each distinct piece of signal data. It builds a
 * cause from the signals before it, finds or creates the matching desire nerve, adjusts that
 * nerve's potential from the pleasure signal, then adds predictions and associations.
 * selectOutputs picks desires by trying, in order: an imitation desire in education mode, logical
 * thinking from the strongest desire, a partial-match gamble, preinstalled physical desires, the
 * best fulfilled desire, or a no-key physical desire. It then turns each unregistered one into an
 * OutputSignal. The methods share static state: the running flag, postponeLevel (the staleness
 * window), lastStartTime (temptation filtering), and planList/planLevel, which thinkAboutDesires
 * writes and describePlan reads.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.elneren.ai.core.ReferenceObject;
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
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.core.nerve.PleasureStatus;
import jp.co.elneren.ai.core.nerve.PleasureStatusComparator;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.OutputSignal;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SignalIF;
import jp.co.elneren.ai.external.education.RecreateSignalEducation;
import jp.co.elneren.ai.external.human.HumanWord;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * まずは手持ちの感覚神経でなんとか思考する
 */
public class DesireProcessor {

	/**
	 * Serves two roles: it is the monitor for the postponeLevel decrements, and it is the non-null
	 * marker value stored in the duplicate-detection map of removeDuplicateSignals.
	 */
	private static final Object lock = new Object();

	/** 処理中か */
	private static boolean running = false;
	/** 物理的欲求モードか */
	private static boolean physicalMode = false;
	/** 最終開始時間 */
	private static long lastStartTime = 0;
	/** 遅らせてよい倍率 */
	private static int postponeLevel = 1;
	/** 選択欲求のプラン */
	private static List<NerveIF> planList = null;
	/** 選択欲求のプランレベル 1:感情、2:推測、3:過去の達成経験、4:過去の達成経験+推測 */
	private static int planLevel = 0;

	/**
	 * 物理的欲求モードにするか設定します
	 */
	public static void setPhysicalMode(boolean physicalMode_){
		// selectOutputs reads this flag when its earlier stages select nothing: true uses the next
		// preinstalled physical desire, false uses the fulfilled-desire and no-key fallbacks.
		physicalMode = physicalMode_;
	}

	/**
	 * 欲求を探し達成状態、達成見込みを更新(登録)する.<br>
	 * @return List 更新された欲求
	 */
	public static List<DesireNerveIF> collectDesires(List<AbstractDataCooperationSignal> dataCooperationSignalList, AbstractEnvironmentSensibleSignal pleasureSignal) {
		/** 等しい刺激(DataSignalData)は一回のみ処理 */
		List<SignalDataIF> foundSignalDataList = new ArrayList<SignalDataIF>();
		// Receives one desire per distinct signal data that still has preceding signals after
		// deduplication; its order follows the input list.
		List<DesireNerveIF> allDesireList = new ArrayList<DesireNerveIF>(5);

		for(AbstractDataCooperationSignal dataCooperationSignal : dataCooperationSignalList) {
			// contains relies on SignalDataIF equality, so if three signals carry data A, A, B,
			// only the first A and the B are processed.
			if(foundSignalDataList.contains(dataCooperationSignal.getSignalData())) continue;
			foundSignalDataList.add(dataCooperationSignal.getSignalData());

			OutputIdIF outputId = dataCooperationSignal.getSignalData().getOutputId();

			/** 直前シグナルリスト */
			List<AbstractDataCooperationSignal> precedingSignalsList= DataSignalInstanceManager.getPrecedingSignals((SignalIF)dataCooperationSignal);
			List<SignalDataIF> newCauseList = new ArrayList<SignalDataIF>(1);
			newCauseList.add(dataCooperationSignal.getSignalData());
			// Because newCauseList starts with the current data, any preceding signal carrying
			// that same data, or data already seen earlier in the preceding list, is removed in
			// place. A signal therefore never becomes its own cause. For example, data A with
			// preceding data [A, B, B] leaves preceding [B].
			removeDuplicateSignals(precedingSignalsList, newCauseList);

			// With no remaining preceding signals there is no cause to build a desire from, so
			// this signal adds nothing to the result.
			if(precedingSignalsList == null || precedingSignalsList.size() == 0) continue;
			/** データ合成用電気量を算出 */
			ElectricPotentialCalculator.maxElectricPotential(precedingSignalsList);
			List<SignalDataIF> sameDataList = new ArrayList<SignalDataIF>(3);
			/** データ合成ならば同じ型のデータを合成原因にしてみる */
	    	if(outputId.isDataSynthetic()){
	    		for(AbstractDataCooperationSignal preSigBuf : precedingSignalsList){
	    			if(dataCooperationSignal.getSignalData().getClass() == preSigBuf.getSignalData().getClass()){
	    				sameDataList.add(preSigBuf.getSignalData());
	    			}
	    		}
	    	}
			/** 同型データが見つからないならば原因データを最初から作り直す */
	    	if(sameDataList.size() == 0){
	    		for(AbstractDataCooperationSignal preSigBuf : precedingSignalsList){
	    			sameDataList.add(preSigBuf.getSignalData());
	    		}
	    	}

			// 欲求データ
			DesireSignalData desireSignalData = new DesireSignalData(sameDataList, outputId);

			/** 欲求を探す */
			DesireNerveIF desire = (DesireNerveIF) NerveInstanceManager.findDesireNerve(desireSignalData);

			// 快刺激の評価
			/** 快刺激の電位×快レベル */
			long pleasureStatus = pleasureSignal.getElectricPotential()*pleasureSignal.getPleasureLevel();

			if (desire == null) {
				// 新規作成
				DesireNerveFactory.getInstance();
				// The registered nerve becomes the working desire; creation starts it from
				// pleasureStatus, so no history comparison happens for a new desire.
				desire = DesireInstanceManager.register(DesireNerveFactory.createNerve(desireSignalData, pleasureStatus).castNerveIF());

				System.out.println("新規欲求作成 : " + desire);

				// 関連づけ
				List<NerveIF> execConditionList = desire.getExecConditionList();

				// Cause nerves are looked up from the new desire's execution conditions and
				// associated after the predictions are added.
				List<NerveIF> causeNerveList = NerveInstanceManager.findCauseNerves(execConditionList);

				// 予測の追加
				addPredictionNerves(dataCooperationSignal.getStartTime(), desire, dataCooperationSignal.getSignalData());

				if(causeNerveList != null) {
					for(NerveIF nerve : causeNerveList) {
						NerveAssociator.associate(desire.castNerveIF(), nerve);
					}
				}

				// Both branches record the raw pleasure in the desire's prediction pleasure list,
				// even when getPleasure returns null.
				desire.addPredictionPleasureList(pleasureSignal.getPleasure());

			} else {
				// 達成スコアの更新
				desire.addPredictionPleasureList(pleasureSignal.getPleasure());

		        // Positive desires have three cases. A new record raises both the maximum and the
		        // potential. A positive status that sets no record decays desires, unless a
		        // prediction already exists for this signal. A negative status lowers both the
		        // maximum baseline and the potential by that amount. A status of exactly zero that
		        // sets no record changes nothing.
		        if (desire.isPleasure() > 0) { // 正の快刺激欲求の場合の処理
		        	/** 今回の増加分 */
		        	long moreQuantity = pleasureStatus - desire.getDesireMaxElectricPotentialHistory();

		            // Example: history 50 and status 80 give 30, so the maximum becomes 80 and the
		            // potential rises by 30; a status of 40 gives -10 and falls to the non-record
		            // cases.
		            if (moreQuantity > 0) { // 新規最高到達の場合

		                desire.setDesireMaxElectricPotential(pleasureStatus);

		                desire.changeDesireElectricPotential(moreQuantity);
		            } else if( pleasureStatus > 0 ){

		                // 最大到達は現れなかったが、新規到達の可能性があった場合
		                // 同種結果予測していればなにもしない、同種結果予測してない場合欲求減退
		                if(!PredictionNerveInstanceManager.hasPrediction(dataCooperationSignal)){
		                    // 該当欲求の減退
		                    DesireDecayer.decayDesires(pleasureSignal.getPleasure());
		                }
		            } else if( pleasureStatus < 0 ){
		                // 基準を変更していく
		                desire.setDesireMaxElectricPotential( desire.getDesireMaxElectricPotential() + pleasureStatus);
		                // pleasureStatusはマイナスなので現在評価を低下させることになる
		                desire.changeDesireElectricPotential(pleasureStatus);
		            }
		        }else{
		        	/** 今回の増加分 */
		        	long minusPleasure = pleasureStatus - desire.getDesireMaxElectricPotentialHistory();

		            // This mirrors the positive branch for negative desires. History -20 and
		            // status -50 give -30, a new maximum damage, so the maximum becomes -50 and
		            // the potential moves by -30. A status of -10 triggers the decay check. A
		            // positive status raises both the maximum and the potential. Zero changes
		            // nothing.
		            if (minusPleasure < 0) { // 新規最大ダメージ
		                // 評価を更新する
		                desire.setDesireMaxElectricPotential(pleasureStatus);

		                // 電気量の更新
		                desire.changeDesireElectricPotential(minusPleasure);

		            } else if( pleasureStatus < 0 ){

		                // 最大到達は現れなかったが、新規到達の可能性があった場合
		                // 同種結果予測していればなにもしない、同種結果予測してない場合欲求減退
		                if(!PredictionNerveInstanceManager.hasPrediction(dataCooperationSignal)){
		                    // 該当欲求の減退
		                    DesireDecayer.decayDesires(pleasureSignal.getPleasure());
		                }

		            } else if( pleasureStatus > 0 ){
		                // 基準を変更していく
		                desire.setDesireMaxElectricPotential( desire.getDesireMaxElectricPotential() + pleasureStatus);
		                // pleasureStatusはプラスなので現在評価を上昇させることになる
		                desire.changeDesireElectricPotential(pleasureStatus);
		            }

		        }
		        // Success is recorded only for existing desires, and only when the pleasure signal
		        // carries a pleasure object.
		        if(pleasureSignal.getPleasure() != null){
		        	SuccessRecorder.recordSuccess(desire);
		        }

				// Predictions are added after the potential update, and only nerves newly added as
				// predictions are associated, so repeated calls do not duplicate associations.
				System.out.println("欲求更新 : " + desire);

				// 予測の追加
				addPredictionNerves(dataCooperationSignal.getStartTime(), desire, dataCooperationSignal.getSignalData());

			}

			// When pleasure is present, the desire is also associated with the nerve of the
			// triggering signal itself; if no nerve exists for that data, the association is
			// skipped.
			if(pleasureSignal.getPleasure() != null){
				NerveIF nerve = NerveInstanceManager.findNerve(dataCooperationSignal.getSignalData());
				if(nerve != null) NerveAssociator.associate(desire.castNerveIF(), nerve);
			}

			// 予測シグナルの登録
			PredictionNerveInstanceManager.register(dataCooperationSignal, desire);

			/** 経験の追体験中で、これがデモなのか空想なのか確認する */
			if(RecreateSignalEducation.isReplaying()){
					/** 空想でない場合のみ記録する */
					if(!(pleasureSignal instanceof EmbedEnvironmentSensibleSignal)){
						// During replay, only real (non-embedded) pleasure signals are recorded as
						// demonstrations; embedded ones count as imagined.
						HypothesisDemoManager.recordForSignal(dataCooperationSignal, desire);
					}
			}
			allDesireList.add(desire);
		}


		/** 合成欲求に非合成欲求を結びつける */
		linkSyntheticDesires(allDesireList);
		// Linking runs after the loop, so a synthetic desire can link to a non-synthetic one that
		// appears later in the list.
		return allDesireList;
	}

	/** 合成欲求に最初の非合成欲求を結びつける */
	private static void linkSyntheticDesires(List<DesireNerveIF> all){
		// Picks the first non-synthetic desire in list order as the shared target. For example,
		// [S1, N1, S2, N2] makes both S1 and S2 point to N1. If every desire is synthetic, nothing
		// changes.
		DesireNerveIF direct = null;
		for(DesireNerveIF desire : all){
			if(!desire.getOutputId().isDataSynthetic()){
				direct = desire;
				break;
			}
		}
		if(direct == null) return;
		for(DesireNerveIF desire : all){
			if(desire.getOutputId().isDataSynthetic()){
				desire.setNotSyntheticDesire(direct);
			}
		}
	}

	/**
	 * 指定された欲求神経に対して予測リストを追加する
	 * 開始時間以降の刺激を追加する
	 */
	private static void addPredictionNerves(Long startTime, DesireNerveIF desireNerve, SignalDataIF recentEndingSignal) {
		/** 開始時間以降のシグナルをすべて拾う */
		List<AbstractDataCooperationSignal> afterList = DataSignalInstanceManager.getAllSignalsAfter(startTime);

		// Created lazily, it collects only nerves whose addPredictionNerve call reported success;
		// only these get associated at the end.
		List<NerveIF> addPreNerveList = null;
		if(afterList != null){
			List<NerveIF> afterNerveList = NerveInstanceManager.findNervesForSignals(afterList);

			for(NerveIF preNerve : afterNerveList){
				// Nerves already in the prediction list are skipped before adding, and a false
				// result from addPredictionNerve also leaves the nerve out of the association
				// list.
				if((desireNerve.getPredictionNerveList() != null && desireNerve.getPredictionNerveList().contains(preNerve ))) continue;
				boolean success = desireNerve.addPredictionNerve(preNerve);
				if(!success) continue;
				if(addPreNerveList == null) addPreNerveList = new ArrayList<NerveIF>(2);
				addPreNerveList.add(preNerve);
			}
		}
		// A synthetic ending signal also gets its own nerve added as a prediction, in addition to
		// the nerves of later signals.
		if(recentEndingSignal.getOutputId().isDataSynthetic()){
			NerveIF preNerve = NerveInstanceManager.findNerve(recentEndingSignal);
			boolean success = desireNerve.addPredictionNerve(preNerve);
			if(success){
				if(addPreNerveList == null) addPreNerveList = new ArrayList<NerveIF>(2);
				addPreNerveList.add(preNerve);
			}
		}

		if(addPreNerveList != null){
			/** 新規追加された予測は関連性を作る */
			for(NerveIF addNerve : addPreNerveList){
				NerveAssociator.associate(desireNerve.castNerveIF(), addNerve);
			}
		}
	}

	/**
	 * 欲求の予測の追加
	 */
	public static void registerPrediction(AbstractDataCooperationSignal dataCooperationSignal, DesireNerveIF desire){

		// Public single-signal form of addPredictionNerves: it adds the nerve for one signal's
		// data and associates it only if the add succeeded and the nerve was not already
		// predicted.
		NerveIF preNerve = NerveInstanceManager.findNerve(dataCooperationSignal.getSignalData());

		if(desire.getPredictionNerveList() == null || !desire.getPredictionNerveList().contains(preNerve)){
			boolean success = desire.addPredictionNerve(preNerve);
			if(success) NerveAssociator.associate(desire.castNerveIF(), preNerve);
		}
	}

	/**
	 * 重複するシグナルと原因を取り除く
	 * @param precedingSignalsList
	 * @param newCauseList
	 */
	private static void removeDuplicateSignals(List<AbstractDataCooperationSignal> precedingSignalsList,
			List<SignalDataIF> newCauseList){

		// Either list being null or empty leaves both lists untouched.
		if(precedingSignalsList == null || precedingSignalsList.size() == 0
				|| newCauseList == null || newCauseList.size() == 0) return;

		// Keys rely on SignalDataIF equals/hashCode; the mapped value only needs to be non-null,
		// so the shared lock object is used as the marker.
		Map<SignalDataIF, Object> cacheMap = new HashMap<SignalDataIF, Object>();

		List<SignalDataIF> existCauseSignalDataList = null;
		// First pass: the first occurrence of each cause value claims the key, and later equal
		// causes are queued for removal. For example, [A, A] queues one A.
		for(SignalDataIF causeSignalData : newCauseList){
			Object cache = cacheMap.get(causeSignalData);
			if(cache == null){
				cacheMap.put(causeSignalData, lock);
			} else {
				if(existCauseSignalDataList == null) existCauseSignalDataList = new ArrayList<SignalDataIF>(3);
				existCauseSignalDataList.add(causeSignalData);
			}
		}

		List<AbstractDataCooperationSignal> duplicateSignalList = null;
		// Second pass: a preceding signal is flagged when its data was already claimed, either by
		// a cause or by an earlier preceding signal.
		for(AbstractDataCooperationSignal dataCooperationSignal : precedingSignalsList){
			SignalDataIF causeSignalData = dataCooperationSignal.getSignalData();
			Object cache = cacheMap.get(causeSignalData);
			if(cache == null){
				cacheMap.put(causeSignalData, lock);
			} else {
				if(duplicateSignalList == null) duplicateSignalList = new ArrayList<AbstractDataCooperationSignal>(3);
				duplicateSignalList.add(dataCooperationSignal);
			}
		}

		// Removal happens after the loop so the list is not modified while being iterated.
		if(duplicateSignalList != null){
			for(AbstractDataCooperationSignal dataCooperationSignal : duplicateSignalList){
				precedingSignalsList.remove(dataCooperationSignal);
			}
		}
		if(existCauseSignalDataList != null){
			for(SignalDataIF causeSignalData : existCauseSignalDataList){
				// List.remove(Object) drops the first equal element, so for [A, A] one A is
				// removed and one copy of each value remains.
				newCauseList.remove(causeSignalData);
			}
		}
	}

	/**
	 * 欲求を選択し出力を組み立てる
	 * @return
	 */
	public static List<OutputSignal> selectOutputs(){

		/** 再現の場合は何もしない */
		if(RecreateSignalEducation.isReplaying()) return null;

		/** 回避状態チェック */
		if(running) {
			// running is a plain static flag checked and set without locking; a call arriving
			// while another selection is in progress gets null.
			System.out.println("高負荷状態");

			return null;
		}
		// The finally block clears running on every exit, including the early null returns inside
		// the try.
		try {
			/** 処理中にする */
			running = true;

			/** 直前刺激リスト */
			List<AbstractDataCooperationSignal> recentList = DataSignalInstanceManager.getRecentSignals();
	    	// With no recent signals there is nothing to evaluate, so no outputs are produced.
	    	if(recentList == null) return null;

			// 自発行動の選択
			/** 選択結果リスト */
			List<DesireNerveIF> selectedList = null;
			/** 欲求神経に理論電位で引数を持たせるマップ */
			ReferenceObject infoMap = new ReferenceObject(Map.class);

			// In education mode, only the imitation desire can be selected. This branch skips the
			// stale check and the running-output check used by the other branch.
			if(DesireEmbeder.isEducationMode()){
				DesireNerveIF desire = DesireEmbeder.createImitationDesireNerve();
				/** 該当するものが無い場合nullになる */
				if(desire != null){
					selectedList = new ArrayList<DesireNerveIF>(3);
					selectedList.add(desire);
					/** データ合成用電気量を算出 */
					long newDataVoltage = ElectricPotentialCalculator.maxElectricPotential(recentList);

					// The imitation desire's potential is the maximum electric potential over the
					// recent signals.
					infoMap.put(desire, new Long(newDataVoltage));
				}

			}else{

				// 最重要欲求の取得
				DesireNerveIF maxDesireNerve = DesireInstanceManager.getMaxDesire();

				if(maxDesireNerve != null){
					/** 選択結果リスト */
					List<DesireNerveIF> thinkLogicallyList = thinkAboutDesires(maxDesireNerve, recentList, infoMap);
					/** 本質的自発的動作思考開始 */
					if(thinkLogicallyList != null && thinkLogicallyList.size() > 0){
						/** 選択結果リスト(論理的推測) */
						selectedList = new ArrayList<DesireNerveIF>(3);
						selectedList.addAll(thinkLogicallyList);

						// Logically selected desires next pass through dropStaleDesires; if every
						// one is stale, selectOutputs returns null and the fallbacks below are not
						// tried.
						System.out.println("欲求による自発行動 = " + selectedList);
					}
				}

				/** 即動作に移れない欲求をここでチェックする */
				if(dropStaleDesires(selectedList)) return null;

				/** 実行中の動作が無い場合のみ動作を提案する */
				if(!OutputRunningManager.hasRunning()){

					// 中間的欲求
					/** 全てに該当でなくとも一部にでも該当すれば実行 */
					if((selectedList == null || selectedList.size() == 0) && maxDesireNerve != null ){
						// Reached only when no output is currently running, logical thinking
						// selected nothing, and a strongest desire exists. Unfulfilled desires
						// that partially match the recent signals are then ranked against that
						// strongest desire, and every resulting status is selected.
						System.out.println("欲求はあるが、現在の実行条件に完全一致せず。賭けにでる。");
						List<DesireNerveIF> allDesireList = DesireInstanceManager.findUnfulfilledWithCondition(recentList);
						List<PleasureStatus> otherDesires = collectStatuses(maxDesireNerve, recentList, allDesireList);
						if(otherDesires != null){
							for(PleasureStatus otherPS : otherDesires){
								if(selectedList == null) selectedList = new ArrayList<DesireNerveIF>(3);
								selectedList.add((DesireNerveIF)otherPS.getNerve());
								System.out.println("欲求はあるが、現在の実行条件に完全一致せず一部に一致 = " + ((DesireNerveIF)otherPS.getNerve()));
							}
						}
					}

					// In physical mode, only the next preinstalled physical desire can fill an
					// empty selection; the fulfilled-desire and no-key fallbacks are not used.
					if(physicalMode){
						/**
						 * 次の物理的欲求インスタンスを返し実行リストに追加
						 */
						// プレインストール済みの物理的欲求があればそれを実行する
						if(selectedList == null || selectedList.size() == 0){
							DesireNerveIF nextDesireNerve = PhysicalDesirePreInstaller.nextPhysicalDesireNerve();
							if(nextDesireNerve != null){
								if(selectedList == null) selectedList = new ArrayList<DesireNerveIF>(3);
								selectedList.add(nextDesireNerve);
								System.out.println("プレインストール済みの欲求を実行する = " + nextDesireNerve);
							}
						}

					}else{
						/** 同じ行動になることを防ぐ */
						DesireNerveIF loopNerve = LoopBreaker.findLoopBreakDesire();
						// loopNerve marks the output class that must not be repeated.
						// fulfillDesireList is kept here so the no-key stage can reuse a list
						// already fetched by the stage above.
						List<DesireNerveIF> fulfillDesireList = null;

						// 達成した中でもっとも欲求度の高いものの行動をもう一度再現する。
						if(selectedList == null || selectedList.size() == 0){

							// 現在達成状態の欲求リスト取得
							fulfillDesireList = DesireInstanceManager.findFulfilledBySignals(recentList);
							// With no desire currently fulfilled, unfulfilled desires whose
							// conditions partly match are used instead.
							if(fulfillDesireList == null){
								// 達成状態の欲求がない場合は未達成状態の欲求リスト取得
								fulfillDesireList = DesireInstanceManager.findUnfulfilledWithCondition(recentList);
							}

							if(fulfillDesireList != null){
								// Starting at -1 and also requiring a value above 0 keeps only
								// desires with a positive maximum. The strictly highest wins and
								// ties keep the first, so maximums [10, -5, 10, 25] pick 25.
								long maxPot = -1L;
								DesireNerveIF maxPotDesireNerve = null;
			                       // Desires with the same output class as loopNerve are skipped
			                       // so the same simple action is not repeated.
			                       for(DesireNerveIF one : fulfillDesireList){
			                            // 単純に繰り返すような行動は除く
			                            if(loopNerve != null && loopNerve.getOutputId().getClass() == one.getOutputId().getClass()){
			                            	System.out.println("単純繰り返し行動があった為、無欲求処理1から除去しました。" + one);
			                                continue;
			                            }
			                            // 不快刺激を抜く
			                            if(one.getDesireMaxElectricPotential() > maxPot && one.getDesireMaxElectricPotential() > 0){
			                            	maxPotDesireNerve = one;
			                            	maxPot = one.getDesireMaxElectricPotential();
			                            }
			                        }
			                        if(maxPotDesireNerve != null){
										if(selectedList == null) selectedList = new ArrayList<DesireNerveIF>(3);
										selectedList.add(maxPotDesireNerve);
										System.out.println("現在の状況で経験した行動の中で最も欲求の高い動作を実行する = " + maxPotDesireNerve);
			                    	}
							}
						}
						/** 無欲求行動 */
						if(selectedList == null || selectedList.size() == 0){
							// The stage for acting without desire: candidates are physical desire
							// nerves with potential 0, tried in list order until one passes.
							List<DesireNerveIF> nonKeyDesireList = PhysicalDesireKeyManager.findNervesWithPotential(0L);
							if(nonKeyDesireList != null){
								// The lists are fetched here only if the stage above did not
								// already fetch them.
								if(fulfillDesireList == null) fulfillDesireList = DesireInstanceManager.findFulfilledBySignals(recentList);
								if(fulfillDesireList == null) fulfillDesireList = DesireInstanceManager.findUnfulfilledWithCondition(recentList);

								for(DesireNerveIF nonKey : nonKeyDesireList){
									if(loopNerve != null && loopNerve.getOutputId().getClass() == nonKey.getOutputId().getClass()){
										System.out.println("単純繰り返し行動があった為、無欲求処理2から除去しました。" + nonKey);
										continue;
									}

									/** 同じ行動であればその神経の無欲求処理を省く */
									boolean isXXX = false;
									// A no-key candidate is skipped when some fulfilled or partial
									// desire with the same output id has negative potential. For
									// example, id X with a matching desire at potential -3 skips
									// X.
									if(fulfillDesireList != null){
										OutputIdIF nonKeyId = nonKey.getOutputId();
										for(DesireNerveIF one : fulfillDesireList){
											// 同じ行動へただ誘引するだけの欲求は無視
											if(nonKeyId.equals(one.getOutputId()) && one.getDesireElectricPotential() < 0){
												isXXX = true;
											}
										}
									}
									if(!isXXX){
										if(selectedList == null) selectedList = new ArrayList<DesireNerveIF>(5);
										selectedList.add(nonKey);
										// The cast requires every nerve returned by
										// findNervesWithPotential to be a PhysicalDesireNerveIF;
										// break stops after the first accepted candidate.
										System.out.println("物理的欲求ID=" + ((PhysicalDesireNerveIF)nonKey).getKey() + "を実行する= " + nonKey);
										break;
									}
								}
							}
						}
					}
				}

			}

			// Stays null when nothing is selected or every selected desire is already registered,
			// so callers receive null rather than an empty list.
			List<OutputSignal> outputSignalList = null;
			if(selectedList != null){

				DesireNerveIF desireNerveInstance = null;
				/** 選択された欲求ごとに出力シグナルを作る */
				for(DesireNerveIF desire : selectedList){
					desireNerveInstance = desire;

					/** 登録するのは'非合成'のDesireNerveのみ */
					if(DesireInstanceManager.isNotRegistered(desireNerveInstance)){
						// Only non-synthetic desires are registered, but synthetic ones still
						// produce an output signal.
						if(!desireNerveInstance.getOutputId().isDataSynthetic()){
							DesireInstanceManager.registerDesire(desireNerveInstance);
							System.out.println("【非合成】実行ほぼ確定= " + desireNerveInstance);
						}
						// Potentials come from the imitation or thinking stages. Desires from the
						// gamble or fallback stages have no entry, so they get 0.
						Object potentialObj = infoMap.get(desireNerveInstance);
						/** 電位が設定されていなければ0 */
						long potential = (potentialObj == null) ? 0L : ((Long)potentialObj).longValue();
						OutputSignal outputSignal = new OutputSignal(desireNerveInstance, potential);
						if(outputSignalList == null) outputSignalList = new ArrayList<OutputSignal>(3);
						outputSignalList.add(outputSignal);

					}else{
						// Registered desires are skipped, so the same desire is not emitted again
						// while it remains registered.
						System.out.println("欲求は使用、または生成後少しの間、利用できません。 = " + desireNerveInstance);
					}
				}
			}
			return outputSignalList;
		} finally {
			running = false;
		}
	}

	/**
	 * 実行条件が古くなった欲求を取り除く
	 * @return 使える欲求が無くなった場合true
	 */
	private static boolean dropStaleDesires(List<DesireNerveIF> desireList){
		// With nothing to check, the postpone level relaxes one step toward 1, and false lets
		// selection continue into the fallbacks.
		if(desireList == null || desireList.size() <= 0){

			if( postponeLevel > 1){
				synchronized(lock){
					// The clamp keeps postponeLevel at least 1 even if another thread changed it
					// after the outer check.
					postponeLevel = (postponeLevel <= 1) ? 1 : postponeLevel - 1;
				}
				System.out.println("延命措置解除 = " + postponeLevel);
			}

			return false;
		}
		List<DesireNerveIF> removeDesireList = null;
		// Recent signals are fetched again here rather than reusing selectOutputs' list; if none
		// exist, true makes selectOutputs return null.
		List<AbstractDataCooperationSignal> dataCooperationSignals = DataSignalInstanceManager.getRecentSignals();
		/** 最新刺激の開始時間を取得 */
		Long newestTime = 0L;

		if(dataCooperationSignals == null) return true;

		// newestTime becomes the latest start time among non-inner signals; if every signal is
		// inner it stays 0.
		for(AbstractDataCooperationSignal cs : dataCooperationSignals){
			if(cs.getSignalData().isInner()) continue;
			newestTime = (newestTime < cs.getStartTime()) ? cs.getStartTime() : newestTime;
		}

		for(DesireNerveIF desireNerve : desireList){
			/** 一定時間以内で、実行動作に必要な達成状態があるものは残す */
			Long startTime = desireNerve.getLastTimeFromCondition(dataCooperationSignals);
			// A desire is kept only if its condition time is within 1000 × postponeLevel of the
			// newest time and its conditions are still fulfilled. At level 2 with a newest time of
			// 5000, a condition at 3500 (difference 1500) survives.
			if(startTime != null && (newestTime - startTime) <= 1000*postponeLevel
					&& desireNerve.checkFulfilled(dataCooperationSignals)) continue;
			if(removeDesireList == null) removeDesireList = new ArrayList<DesireNerveIF>();
			removeDesireList.add(desireNerve);
		}
		if(removeDesireList != null){
			for(DesireNerveIF nerve : removeDesireList){
				System.out.println("思考中に実行条件が古くなった為、削除 = " + nerve);
				desireList.remove(nerve);
			}
			/** 結局使えるものがないケース */
			if(desireList.size() == 0) {

				// When every desire is dropped, the window widens by one step for the next call,
				// and true tells selectOutputs to return no outputs.
				postponeLevel = postponeLevel + 1;

				System.out.println("延命措置 = " + postponeLevel);
				return true;
			}
			// A partial drop keeps the surviving desires in the caller's list and leaves
			// postponeLevel unchanged.
			return false;
		}

		// Nothing dropped, so the window narrows one step back toward 1.
		if( postponeLevel > 1){
			synchronized(lock){
				postponeLevel = (postponeLevel <= 1) ? 1 : postponeLevel - 1;
			}
			System.out.println("延命措置解除 = " + postponeLevel);
		}
		return false;
	}

	/**
	 * Builds the candidate desires from three sources: desires fulfilled by recent signals,
	 * synthesized desires, and creative desires. It ranks them against the strongest desire,
	 * falling back to temptation chains, and then keeps the fulfilled ones. Synthetic desires are
	 * all kept; non-synthetic ones are kept one per output key class. It also sets each fulfilled
	 * desire's potential in infoMap and saves the first kept status's plan.
	 */
	private static List<DesireNerveIF> thinkAboutDesires(DesireNerveIF desire, List<AbstractDataCooperationSignal> recentList, ReferenceObject infoMap){
		List<DesireNerveIF> selectedList = null;
		List<PleasureStatus> statuses = null;
		/** 実行可能性のあるシグナル */
		List<AbstractDataCooperationSignal> executableList = recentList;

		System.out.println("動作候補元シグナル = " + executableList);
		// 達成したら実際の動作として選択するもの
		List<DesireNerveIF> allDesireList = DesireInstanceManager.findFulfilledBySignals(recentList);

		List<DesireNerveIF> conceptDesireList = DesireInstanceManager.createSynthesizedNerves(recentList);
		if(conceptDesireList != null){
			System.out.println("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605conceptDesireList = " + conceptDesireList);
			if(allDesireList == null) allDesireList = new ArrayList<DesireNerveIF>();
			for(DesireNerveIF desireNerve : conceptDesireList){
				// contains prevents the same desire appearing twice when several sources return
				// it.
				if(allDesireList.contains(desireNerve)) continue;
				allDesireList.add(desireNerve);
			}
		}

		List<DesireNerveIF> supplementDesireList = DesireInstanceManager.createCreativeNerves(recentList);
		if(supplementDesireList != null){
			System.out.println("\u25bc\u25bc\u25bc\u25bc\u25bc\u25bc\u25bc\u25bc\u25bc\u25bc\u25bc\u25bc\u25bc\u25bc\u25bc\u25bc\u25bcsupplementDesireList = " + supplementDesireList);
			if(allDesireList == null) allDesireList = new ArrayList<DesireNerveIF>();
			for(DesireNerveIF sup : supplementDesireList){
				if(allDesireList.contains(sup)) continue;
				allDesireList.add(sup);
			}
		}

		statuses = collectStatuses(desire, executableList, allDesireList);
		if(statuses == null){
			Map<NerveIF, DesireNerveIF> temptationMap = findTemptationNerves(desire, recentList);
			// Returning here leaves planList and planLevel from the previous call unchanged, so
			// describePlan still reports the older plan.
			if(temptationMap == null) return null;
			statuses = collectTemptations(temptationMap, recentList);

			if(statuses != null){
				System.out.println("---- Logical Think search 1 ----");
			}
		}

		if(statuses == null || statuses.size() == 0){
			return null;
		}else{
			System.out.println("---- search Total ----");
			// Logs at most five statuses. The loop runs one extra time to print "..........": with
			// 7 statuses it prints five entries and the ellipsis.
			int size = statuses.size() > 5 ? 5 : statuses.size();
			for(int i = 0; i <= size; i++){
				if(i < size) System.out.println(statuses.get(i));
				if(i == size && statuses.size() > size) System.out.println("..........");
			}
		}

		// The plan is cleared before selection, so if nothing is kept in searchMap, describePlan
		// reports no plan.
		planList = null;
		planLevel = 0;
		Map<Class<?>, PleasureStatus> searchMap = new HashMap<Class<?>, PleasureStatus>();

		for(PleasureStatus status : statuses){
			DesireNerveIF desireNerve = (DesireNerveIF)status.getNerve();
			/** 引数達成電位を算出 */
			long targetPotential = desireNerve.checkFulfilledWithSiphonElectricPotential(recentList);

			/** 達成した物のみ処理 */
			if(targetPotential >= 0) {
				// Synthetic desires are added directly without per-class competition, so several
				// can be selected at once.
				if(desireNerve.getOutputId().isDataSynthetic()){
					if(selectedList == null) selectedList = new ArrayList<DesireNerveIF>(3);
					selectedList.add(desireNerve);

				}else{
					Class<?> outputIdClass = OutputRunningManager.getKeyClass(desireNerve.getOutputId());
					/** 既に申請されているか */
					PleasureStatus alreadyStatus = searchMap.get(outputIdClass);

					// A later status replaces the stored one only if both have the same estranged
					// group count, logical level and logical depth. It then wins either by having
					// more execution conditions, or by having equal temptation and a higher
					// history peak. Otherwise the earlier status, which comes first in comparator
					// order, is kept.
					if(alreadyStatus != null){

						int olddesireSize = (alreadyStatus.getEstrangedGroups() == null) ? 0 : alreadyStatus.getEstrangedGroups().size();
						int newdesireSize = (status.getEstrangedGroups() == null) ? 0 : status.getEstrangedGroups().size();
						/** 同じ未達成自由度 */
						if(olddesireSize == newdesireSize
								/** 同じルートの長さ */
								&& alreadyStatus.getLogicalLevel().longValue() == status.getLogicalLevel().longValue()
								/** 同じルートの深さ */
								&& alreadyStatus.getLogicalDepth().longValue() == status.getLogicalDepth().longValue()){

							if(((DesireNerveIF)alreadyStatus.getNerve()).getExecConditionList().size() < desireNerve.getExecConditionList().size()){
								searchMap.put(outputIdClass, status);
							}else{
								/** 同じ誘致量ならばより強い電位履歴を優先 */
								if(alreadyStatus.getTemptation().longValue() == status.getTemptation().longValue()
										&& ((DesireNerveIF)alreadyStatus.getNerve()).getDesireMaxElectricPotentialHistory() < ((DesireNerveIF)status.getNerve()).getDesireMaxElectricPotentialHistory()){
									searchMap.put(outputIdClass, status);
								}
							}
						}
					}else{
						searchMap.put(outputIdClass, status);
					}
				}

				/** 選択された欲求に電位を設定 */
				Long deltaVoltage = targetPotential;
				// The potential is stored for every fulfilled desire, including those that lose
				// the per-class competition.
				infoMap.put(desireNerve, deltaVoltage);
			}
		}

		// HashMap iteration order is not defined, so which class's status supplies planList is not
		// fixed; non-synthetic picks are appended after the synthetic ones.
		for(Class<?> key : searchMap.keySet()){
			if(selectedList == null) {
				selectedList = new ArrayList<DesireNerveIF>(3);
			}
			PleasureStatus status = searchMap.get(key);
			selectedList.add((DesireNerveIF)status.getNerve());
			/** 最初に選択された欲求のプランを保存 */
			if(planList == null){
				planList = status.getNerveList();
				planLevel = status.getLevel();
			}

		}

		return selectedList;
	}

	/**
	 * 誘致する物が無いかどうかチェックする
	 * @param desire
	 * @param recentList
	 * @return
	 */
	private static Map<NerveIF, DesireNerveIF> findTemptationNerves(DesireNerveIF desire, List<AbstractDataCooperationSignal> recentList){
		// For each recent signal's nerve: if it has no temptation entry for the given desire, it
		// maps to its own strongest temptation target; otherwise it maps to the given desire.
		// Several signals sharing a nerve keep the last mapping.
		Map<NerveIF, DesireNerveIF> nerveDesireMap = null;

		/** 接触リスト全てに対し該当する誘因を求める */
		for(AbstractDataCooperationSignal dataCooperationSignal : recentList){
			NerveIF nerve = NerveInstanceManager.findNerve(dataCooperationSignal.getSignalData());
			if(nerve == null) continue;
			if(nerve.getTemptation(desire) == null ){
				/** 最大の誘致先を使う */
				DesireNerveIF maxTemptation = nerve.getMaxTemptation();
				if(maxTemptation != null){
					if(nerveDesireMap == null) nerveDesireMap = new HashMap<NerveIF, DesireNerveIF>();
					nerveDesireMap.put(nerve, maxTemptation);
				}
			}else{

				// A null desire adds nothing on this path, even when the nerve holds a temptation
				// entry for it.
				if(desire != null){
					if(nerveDesireMap == null) nerveDesireMap = new HashMap<NerveIF, DesireNerveIF>();
					nerveDesireMap.put(nerve, desire);
				}
			}
		}
		return nerveDesireMap;
	}

	/**
	 * 誘致に基づき選択判断を行える量のデータにする
	 * @param nerveDesireMap
	 * @param recentList
	 * @return
	 */
	private static List<PleasureStatus> collectTemptations(Map<NerveIF, DesireNerveIF> nerveDesireMap, List<AbstractDataCooperationSignal> recentList){
		// The map is assumed non-null; only a null recent list short-circuits here.
		if(recentList == null) return null;

		Iterator<NerveIF> nerveIt = nerveDesireMap.keySet().iterator();
		List<PleasureStatus> selectedStatusList = null;
		/** 等しい欲求の冗長な処理を避ける */
		Map<DesireNerveIF, Object> desireMap = new HashMap<DesireNerveIF, Object>();
		Object key = new Object();
		/** 該当する欲求の登録 */
		while(nerveIt.hasNext()){
			NerveIF nerve = nerveIt.next();
			DesireNerveIF desire = nerveDesireMap.get(nerve);
			/** 同じ欲求は省かれる */
			desireMap.put(desire, key);
		}

		/** 欲求毎に処理 */
		Set<DesireNerveIF> desireSet = desireMap.keySet();
		Iterator<DesireNerveIF> desireIt = desireSet.iterator();
		/** 最新の開始時間 */
		long nowTimeMillis = lastStartTime;
		while(desireIt.hasNext()){
			DesireNerveIF desire = desireIt.next();
			// Candidates are the tempting nerves of DesireNerveImpl type, each wrapped in a
			// PleasureStatus.
			List<PleasureStatus> statusList = desire.getTemptationNerveList(DesireNerveImpl.class);
			if(statusList != null){
				DesireNerveIF loopNerve = LoopBreaker.findLoopBreakDesire();

				for(PleasureStatus status : statusList){
					DesireNerveIF diD = (DesireNerveIF)status.getNerve();

					/** 合成欲求を除く */
					if(diD.getOutputId().isDataSynthetic()) continue;

					/** 実行条件を満たしていないものを除く */
					if(!diD.checkFulfilled(recentList)) continue;

					/** 同じ行動になることを防ぐ */
					if(loopNerve != null && (diD.getOutputId().getClass() == loopNerve.getOutputId().getClass())){
						System.out.println("単純繰り返し行動があった為、電位誘引から除去しました。" + diD);
						continue;
					}

					Long temptationTimeMillis = diD.getLastTimeFromCondition(recentList);
					/** 前回の開始時間より新しいものだけを扱う */
					if(temptationTimeMillis != null && lastStartTime < temptationTimeMillis){
						nowTimeMillis = (nowTimeMillis < temptationTimeMillis) ? temptationTimeMillis : nowTimeMillis;
						// 同じ欲求へ誘致しているか、もう一つ先のある欲求を誘致しているものだけを選ぶ。
						if(diD == desire || diD.isGoDestinationDesire(desire)){
							if(selectedStatusList == null) selectedStatusList = new ArrayList<PleasureStatus>(5);
							status.setTotalTemptation(status.getTemptation() + diD.getDesireElectricPotential());
							selectedStatusList.add(status);
						}
					}
				}
			}
		}
		// The mark advances even when no status is selected, so conditions already passed over are
		// not reconsidered on later calls.
		lastStartTime = nowTimeMillis;

		if(selectedStatusList == null) return null;
		Collections.sort(selectedStatusList, new PleasureStatusComparator());
		return selectedStatusList;
	}

	/**
	 * 現在の状況を分析して、欲求を満たす可能性がある欲求を求める
	 *
	 * @param desire
	 * @param recentList
	 * @param allDesireList
	 * @return
	 */
	private static List<PleasureStatus> collectStatuses(DesireNerveIF desire, List<AbstractDataCooperationSignal> recentList, List<DesireNerveIF> allDesireList){
		/** 欲求そのものによる迷いの表現 */
		List<PleasureStatus> statusList = null;

		// Returns null when there are no candidates, and a single status when the strongest desire
		// itself is among them. Otherwise it returns the logical thinker's statuses sorted by
		// PleasureStatusComparator.
		System.out.println("allDesireList = " + (allDesireList == null ? 0 : allDesireList.size()) + " " + allDesireList);
		if(allDesireList == null) {
			return null;
		}else if(allDesireList.contains(desire)){
			statusList = new ArrayList<PleasureStatus>(1);
			PleasureStatus status = new PleasureStatus(desire.castNerveIF(), desire.getDesireElectricPotential());
			status.setTemptation(LogicalThinker.scaleByPotential(desire.getDesireElectricPotential(), 1L));
			status.setLogicalDepth(1L);
			statusList.add(status);
			return statusList;
		} else {
			/** 最優先で避けるべき方向 */
			DesireNerveIF loopNerve = LoopBreaker.findLoopBreakDesire();
			// Desires sharing loopNerve's output class are removed from the caller's list in
			// place, so the caller also no longer sees them.
			if(loopNerve != null){
				List<DesireNerveIF> removeList = null;
				for(DesireNerveIF diD : allDesireList){
					/** 同じ行動になることを防ぐ */
					if(loopNerve.getOutputId().getClass() == diD.getOutputId().getClass()){
						if(removeList == null) removeList = new ArrayList<DesireNerveIF>();
						removeList.add(diD);
					}
				}
				if(removeList != null){
					for(DesireNerveIF removeDesire : removeList){
						allDesireList.remove(removeDesire);
						System.out.println("単純繰り返し行動があった為、論理思考の実行対象欲求から除去しました。" + removeDesire);
					}
				}
			}

	        /** 思考可能(論理推移)状況 */
			List<PleasureStatus> equateDesireNerveList = LogicalThinker.thinkLogically(desire, allDesireList, recentList);

	        // An empty result from logical thinking is treated the same as null.
	        if(equateDesireNerveList != null && equateDesireNerveList.size() > 0){
				statusList = new ArrayList<PleasureStatus>(5);
				statusList.addAll(equateDesireNerveList);
	        }
		}
		if(statusList != null) Collections.sort(statusList, new PleasureStatusComparator());
		return statusList;
	}

	/**
	 * 欲求へ誘致するステータスを取り出す
	 * @param desire
	 * @return
	 */
	public static List<PleasureStatus> getTemptationStatuses(DesireNerveIF desire){
		// Returns statuses of DesireNerveImpl tempters that either are the desire itself or lead
		// toward it, sorted. Unlike collectTemptations, it applies no fulfillment, loop or time
		// filtering.
		List<PleasureStatus> temptationList = null;
		/** 接触誘致処理 */
		List<PleasureStatus> temptationStatusList = desire.getTemptationNerveList(DesireNerveImpl.class);
		if(temptationStatusList != null){
			for(PleasureStatus ts : temptationStatusList){
				DesireNerveIF diD = (DesireNerveIF)ts.getNerve();
				if(diD.isGoDestinationDesire(desire) || diD == desire){
					if(temptationList == null) temptationList = new ArrayList<PleasureStatus>(5);
					temptationList.add(ts);
				}
			}
		} else {
			// Null is returned both when there are no tempters and when none of them qualifies.
			return null;
		}
		if(temptationList == null) return null;
		Collections.sort(temptationList, new PleasureStatusComparator());

		return temptationList;
	}

    /**
     * 推測プランの語りを行う
     */
    public static String describePlan(){
    	// Reports whatever plan the latest thinkAboutDesires call saved; it does not compute
    	// anything new.
    	StringBuilder builder = new StringBuilder();
    	List<NerveIF> nerseList = planList;
    	int level = planLevel;

    	// Level 0 means no plan was saved, so the result is an empty string.
    	if(level != 0) builder.append("Plan Level = "  + level + "\n");

		if(nerseList != null){

			// Levels 2 to 4 add an explanation line before the steps, while level 1 with a
			// non-null list lists the steps without one.
			if(level == 4){
				builder.append("(It is considering from a past achievement experience and guess.) \n\n");
			}else if(level == 3){
				builder.append("(It is considering from a past achievement experience.)\n\n");
			}else if(level == 2){
				builder.append("(It is considering from guess.) \n\n");
			}
			for(int i = 0, l = nerseList.size(); l > i; i++){
				DesireNerveIF nerse = (DesireNerveIF)nerseList.get(i);
				// Zero-pads the step index to three digits: 7 gives "007" and 42 gives "042". From
				// 1000 on, substring's start exceeds the length and it throws
				// StringIndexOutOfBoundsException.
				String nod = "000".substring(String.valueOf(i).length()) + i;
				builder.append(nod + " >  " + HumanWord.describeInHumanWords(nerse.getOutputId()) + "\n");

			}
		}else if(level == 1){
			// The emotional explanation appears only when no step list was saved for level 1.
			builder.append("(It covets emotionally.)\n\n");
		}
		return builder.toString();

	}
}
