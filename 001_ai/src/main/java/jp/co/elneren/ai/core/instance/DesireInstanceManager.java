/*
 * Tracks and looks up desire nerves among all nerves held by NerveInstanceManager, and builds
 * debug text about them. A short-lived "in use" map, keyed by millisecond start time, marks
 * desires that may not be reused for about one second: manageUsingTime adds to it, isUseDesire
 * checks it and excludeDesire frees an entry early. The lookup methods walk the shared nerve map
 * while holding its lock and pass each match to a DesireNerveSelector, which forms the returned
 * list. Other methods create new desires through a CreativeDesireCache, pick the desire with the
 * highest potential, run a desire's output at once, or render plans as text.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.elneren.ai.core.ReferenceObject;
import jp.co.elneren.ai.core.cache.CreativeDesireCache;
import jp.co.elneren.ai.core.explorer.ConditionPriority;
import jp.co.elneren.ai.core.explorer.DesireNerveSelector;
import jp.co.elneren.ai.core.explorer.PredictionPriority;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.processor.DesirePlanner;
import jp.co.elneren.ai.core.processor.OutputExecutor;
import jp.co.elneren.ai.core.processor.ERROR012;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.OutputSignal;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SocialPleasure;
import jp.co.elneren.ai.external.human.HumanWord;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.output.OutputGroupIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 欲求インスタンス管理
 *
 */
public class DesireInstanceManager {

	/**
	 * 直前の出力で使用された欲求汎用神経
	 */
	private static DesireNerveIF _lastExecDesire = null;
	
	/**
	 * Returns the desire set by the most recent call to setLastExecDesireNerve, or null if none
	 * has been set; the field is static, so every caller shares it.
	 */
	public static DesireNerveIF getLastExecDesireNerve(){
		return _lastExecDesire;
	}
	public static void setLastExecDesireNerve(DesireNerveIF lastExecDesire){
		_lastExecDesire = lastExecDesire;
	}
	/**
	 * Gives the original pleasure of the last executed desire, and null rather than an exception
	 * when no desire has been recorded yet.
	 */
	public static PleasureIF getLastOriginalPleasure(){
		return (_lastExecDesire == null) ? null : _lastExecDesire.getOriginalPleasure();
	}

	/**
	 * 使用中欲求神経を保管するマップ
	 * key=開始時間　value=使用中欲求神経
	 */
	private static Map<Long,DesireNerveIF> _usingDesireMap = new HashMap<Long,DesireNerveIF>();
	/**
	 * 使用中欲求神経の管理
	 * マップに保持されている欲求神経は使用不可となるので、1秒経過しているものは取り除く
	 */
	public static void manageUsingTime(DesireNerveIF desireNerve){
		//1秒以上経過しているものは削除
		removeTimeOver();
		//ここに追加
		synchronized (_usingDesireMap) {
			long lPresentTime = System.currentTimeMillis();
			//同一時刻のキーが既に存在する場合は空くまでずらす
			while(true){
				DesireNerveIF usingDesire = _usingDesireMap.get(lPresentTime);
				if(usingDesire == null){
					break;
				}
				lPresentTime++;
			}
			_usingDesireMap.put(lPresentTime, desireNerve);
		}
	}
	/**
	 * 指定した欲求汎用神経を使用しても良いか否か
	 * @param desireNerve
	 * @return true:使用可能
	 */
	public static boolean isUseDesire(DesireNerveIF desireNerve){
		//1秒以上経過しているものは削除
		removeTimeOver();
		synchronized (_usingDesireMap) {
			return !_usingDesireMap.containsValue(desireNerve);
		}
	}
	/**
	 * 1秒以上経過しているものは削除
	 */
	private static void removeTimeOver(){
		// The cutoff is one second before now; an entry stored at time t is dropped once now is
		// more than t + 1000.
		long lTargetTime = System.currentTimeMillis() - 1000l;
		List<Long> removeList = new ArrayList<Long>(3);
		// Expired keys are gathered first and removed afterwards, so the map is not changed while
		// its key iterator is running.
		synchronized (_usingDesireMap) {
			Iterator<Long> ite = _usingDesireMap.keySet().iterator();
			while(ite.hasNext()){
				Long time = ite.next();
				if(lTargetTime > time){
					removeList.add(time);
				}
			}
			//削除実行
			for(Long time : removeList){
				_usingDesireMap.remove(time);
			}
		}
	}


	/**
	 * 指定された欲求汎用神経を使用中マップから除外する
	 * @param excludeDesire
	 */
	public static void excludeDesire(DesireNerveIF excludeDesire){
		synchronized (_usingDesireMap) {
			Iterator<Long> ite = _usingDesireMap.keySet().iterator();
			while(ite.hasNext()){
				Long time = ite.next();
				DesireNerveIF valueDesire = _usingDesireMap.get(time);
				if(valueDesire == excludeDesire){
					_usingDesireMap.remove(time);
					break;
				}
			}
		}
	}

	/**
	 * 欲求インスタンスリスト取得
	 * @param exp 除外フィルター
	 * @return
	 */
	public static List<DesireNerveIF> getDesireNerveList(DesireNerveSelector exp){
		Map<NerveIF,Long> nerveMap = NerveInstanceManager.getNerveMap();
		synchronized (nerveMap) {
			Set<NerveIF> set = nerveMap.keySet();
			for (Iterator<NerveIF> ite = set.iterator(); ite.hasNext();) {
				NerveIF realNerve = ite.next();
				if(realNerve instanceof DesireNerveIF){
					DesireNerveIF desireNerve = (DesireNerveIF) realNerve;
					exp.add(desireNerve);
				}
			}
		}
		return exp.returnDesireNerveList();
	}
	/**
	 * 出力ＩＤからの欲求インスタンスリスト取得
	 * @param outputId 出力ＩＤ
	 * @return 欲求インスタンスリスト
	 */
	public static List<DesireNerveIF> getDesireNerveList(OutputIdIF outputId){
		List<DesireNerveIF> nerveList = new ArrayList<DesireNerveIF>(5);
		Map<NerveIF,Long> nerveMap = NerveInstanceManager.getNerveMap();
		synchronized (nerveMap) {
			Set<NerveIF> set = nerveMap.keySet();
			for (Iterator<NerveIF> ite = set.iterator(); ite.hasNext();) {
				NerveIF realNerve = ite.next();
				if(realNerve instanceof DesireNerveIF && realNerve.getSignalData() != null){
					if(outputId.equals(realNerve.getSignalData().getOutputId())){
						nerveList.add((DesireNerveIF)realNerve);
					}
				}
			}
			return nerveList;
		}
	}
	/**
	 * Builds every combination of desires that can handle the given signals in order. Each
	 * combination takes one desire for each group of consecutive signals that a desire accepts.
	 * Returns null when the input is null or empty, or when no group finds a desire.
	 */
	public static Set<List<DesireNerveIF>> getDesireNerveListList(List<SignalDataIF> signalDataList, SignalDataIF outputPrediction){
		if(signalDataList == null || signalDataList.size() == 0){
			return null;
		}
		List<List<DesireNerveIF>> orderDesireNerveListList = new ArrayList<List<DesireNerveIF>>();
		//条件毎の欲求を取得する
		List<SignalDataIF> inputSignalList = new ArrayList<SignalDataIF>(1);
		for(SignalDataIF singalData : signalDataList){
			inputSignalList.add(singalData);
			List<DesireNerveIF> orderDesireNerveList = null;
			// A new selector is made for each attempt, ranked by ConditionPriority over the
			// current group, and concrete outputs only are requested through
			// setOutputAbstract(false).
			DesireNerveSelector exp = new DesireNerveSelector().setOutputAbstract(false).setPriority(new ConditionPriority(inputSignalList));
			orderDesireNerveList = getDesireFromConditionAndPrediction(inputSignalList, outputPrediction, exp);
			if(orderDesireNerveList != null && orderDesireNerveList.size() > 0){
				//見つかったので登録
				orderDesireNerveListList.add(orderDesireNerveList);
				//条件リストをクリア
				inputSignalList.clear();
			}
		}

		if(orderDesireNerveListList.size() == 0){
			return null;
		}
		//マトリックス演算で行列パターンの組み合わせを列挙する
		//全行列パターンが格納されるセット
		Set<List<DesireNerveIF>> inputDesireNerveListSet = new HashSet<List<DesireNerveIF>>();
		//Ｙ軸(orderDesireNerveListList)毎のＸ位置
		List<ReferenceObject> refXYList = new ArrayList<ReferenceObject>(orderDesireNerveListList.size());
		for(int y=0; orderDesireNerveListList.size()>y ;y++){
			ReferenceObject refXY = new ReferenceObject(Integer.class, Integer.class);
			refXY.setIntValue2(y);	//Y軸
			refXYList.add(refXY);
		}
		boolean bFinish = false;	//true:行列生成を完了
		// Works like an odometer: each pass reads one desire from every row, and then the last
		// row's X advances, carrying into earlier rows when it passes its row's last index. Given
		// X positions starting at 0 and rows of sizes 2 and 2, the X pairs run (0,0), (0,1),
		// (1,0), (1,1). Both rows then wrap, and the wrap of row 0 ends the loop, so four lists
		// are produced.
		while(!bFinish){
			List<DesireNerveIF> inputDesireNerveList = new ArrayList<DesireNerveIF>();
			for(int y=0; orderDesireNerveListList.size()>y ;y++){
				ReferenceObject refXY = refXYList.get(y);
				inputDesireNerveList.add(nextMatrixDesire(orderDesireNerveListList, refXY));
				if(y == orderDesireNerveListList.size() - 1){
					//Ｙ軸最下位から桁上げしながらＸ位置をインクリメントし、
					//全軸が一巡したら終了フラグをＯＮにして終了
					for(int i=y; i>=0; i--){
						ReferenceObject changeRefXY = refXYList.get(i);
						// If this row's X can still advance, it does, and the carry stops here.
						// Otherwise it resets to 0 and the carry moves up one row.
						int maxChengeX = orderDesireNerveListList.get(i).size() - 1;
						if(maxChengeX > changeRefXY.intValue()){
							changeRefXY.setIntValue((changeRefXY.intValue() + 1));
							break;
						}
						changeRefXY.setIntValue(0);
						if(i == 0){
							bFinish = true;
							break;
						}
					}
				}
			}
			// The result is a HashSet, so combinations whose lists are equal element by element
			// are stored only once.
			inputDesireNerveListSet.add(inputDesireNerveList);
		}

		return inputDesireNerveListSet;
	}
	/**
	 * マトリックスからＸＹ位置の欲求汎用神経を取得する
	 * @param desireNerveMatrix		欲求汎用神経マトリックス配列（2次元）X=（０，１，２・・），Y=（０，１，２・・）
	 * @param nextXY　現在ＸＹ位置
	 * @return	ＸＹ位置の欲求汎用神経（nullの時はＸＹいづれかの軸で範囲外）
	 */
	private static DesireNerveIF nextMatrixDesire(List<List<DesireNerveIF>> desireNerveMatrix, ReferenceObject nextXY){
		int y = nextXY.intValue2();
		int x = nextXY.intValue();

		if(desireNerveMatrix.size() <= y){
			//Ｙ軸係数オーバー
			return null;
		}
		List<DesireNerveIF> desireNerveXList = desireNerveMatrix.get(y);
		if(desireNerveXList.size() <= x){
			//Ｘ軸係数オーバー
			return null;
		}
		DesireNerveIF desireNerve = desireNerveXList.get(x);
		return desireNerve;
	}


	/**
	 * 実行条件と予測条件の双方を満たす欲求汎用神経を取得する
	 * @param conditionDataList
	 *  実行条件リスト
	 * @param predictionData
	 * 予測条件
	 * @param exp
	 * @return　欲求汎用神経リスト
	 */
	public static List<DesireNerveIF> getDesireFromConditionAndPrediction(List<SignalDataIF> conditionDataList, SignalDataIF predictionData, DesireNerveSelector exp){
		List<SignalDataIF> predictionDataList = new ArrayList<SignalDataIF>();
		predictionDataList.add(predictionData);
		return getDesireFromConditionAndPrediction(conditionDataList, predictionDataList, exp);
	}
	/**
	 * The prediction check runs before the condition check, and a nerve must pass both before it
	 * is offered to the selector. The returned list is whatever the selector builds from the
	 * nerves it was given.
	 */
	public static List<DesireNerveIF> getDesireFromConditionAndPrediction(List<SignalDataIF> conditionDataList, List<SignalDataIF> predictionDataList, DesireNerveSelector exp){

		Map<NerveIF,Long> nerveMap = NerveInstanceManager.getNerveMap();
		synchronized (nerveMap) {
			Set<NerveIF> set = nerveMap.keySet();
			for (Iterator<NerveIF> ite = set.iterator(); ite.hasNext();) {
				NerveIF realNerve = ite.next();
				if(!(realNerve instanceof DesireNerveIF)){
					continue;
				}
				DesireNerveIF desireNerve = (DesireNerveIF) realNerve;
				if(!desireNerve.checkFulfilledForPredictionData(predictionDataList)){
					//予測が満たされない
					continue;
				}
				//ここに到達したってことは予測データが合致している
				if(!desireNerve.checkFulfilledForSignalData(conditionDataList)){
					//条件が満たされない
					continue;
				}
				//実行条件を満たすので追加
				exp.add(desireNerve);
			}
		}
		return exp.returnDesireNerveList();
	}
	/**
	 * 予測を満たす欲求汎用神経を取得する
	 * @param predictionDataList
	 * @return
	 */
	public static List<DesireNerveIF> getDesireFromPrediction(List<SignalDataIF> predictionDataList, DesireNerveSelector exp){

		Map<NerveIF,Long> nerveMap = NerveInstanceManager.getNerveMap();
		synchronized (nerveMap) {
			Set<NerveIF> set = nerveMap.keySet();
			for (Iterator<NerveIF> ite = set.iterator(); ite.hasNext();) {
				NerveIF realNerve = ite.next();
				if(!(realNerve instanceof DesireNerveIF)){
					continue;
				}
				DesireNerveIF desireNerve = (DesireNerveIF) realNerve;
				if(!desireNerve.checkFulfilledForPredictionData(predictionDataList)){
					//予測が満たされない
					continue;
				}
				//ここに到達したってことは予測が満たされている
				exp.add(desireNerve);
			}
		}
		return exp.returnDesireNerveList();
	}
	/**
	 * 条件を満たす欲求汎用神経を取得する
	 * @param signalDataList
	 * @return
	 */
	public static List<DesireNerveIF> getDesireFromCondition(List<SignalDataIF> signalDataList, DesireNerveSelector exp){

		if(signalDataList == null){
			return null;
		}

		Map<NerveIF,Long> nerveMap = NerveInstanceManager.getNerveMap();
		synchronized (nerveMap) {
			Set<NerveIF> set = nerveMap.keySet();
			for (Iterator<NerveIF> ite = set.iterator(); ite.hasNext();) {
				NerveIF realNerve = ite.next();
				if(!(realNerve instanceof DesireNerveIF)){
					continue;
				}
				DesireNerveIF desireNerve = (DesireNerveIF) realNerve;
				if(!desireNerve.checkFulfilledForSignalData(signalDataList)){
					//条件が満たされない
					continue;
				}
				//実行条件を満たすので追加
				exp.add(desireNerve);
			}
		}
		return exp.returnDesireNerveList();
	}


	/**
	 * Creates new desires from abstract desires whose output is concrete and whose conditions are
	 * fulfilled by the signals carried in the cooperation signals. The signal data is deduplicated
	 * with equals before the check.
	 */
	public static List<DesireNerveIF> getCreativeDesireFromSupplement(List<AbstractDataCooperationSignal> cooperationSignalList){
		List<SignalDataIF> signalDataList = new ArrayList<SignalDataIF>();
		for(AbstractDataCooperationSignal signal : cooperationSignalList){
			if(!signalDataList.contains(signal.getSignalData())){
				signalDataList.add(signal.getSignalData());
			}
		}
		CreativeDesireCache creativeDesireCache = new CreativeDesireCache();
		List<DesireNerveIF> nerveList = new ArrayList<DesireNerveIF>(5);
		// Works over the copy of the nerve map from getCopyNerveMap, so no lock on the shared map
		// is held here.
		Map<NerveIF,Long> nerveMap = NerveInstanceManager.getCopyNerveMap();
		Set<NerveIF> set = nerveMap.keySet();
		for (Iterator<NerveIF> ite = set.iterator(); ite.hasNext();) {
			NerveIF realNerve = ite.next();
			if(realNerve.isAbstract()){
				DesireNerveIF desireNerveAbstract = (DesireNerveIF) realNerve;
				OutputIdIF outputId = desireNerveAbstract.getOutputId();
				if(!outputId.isAbstract()){
					//出力が抽象化されていない欲求汎用神経で条件を満たすものから創造する
					if(desireNerveAbstract.checkFulfilledForSignalData(signalDataList)){
						// Each new desire keeps the source desire's output ID, its prediction list
						// and its pleasure list, but uses the caller's signals as its conditions.
						DesireNerveIF newDesireNerve = creativeDesireCache.getCreativeDesireNerve(signalDataList, outputId, desireNerveAbstract.getCopyPredictionSignalDataList(), null, desireNerveAbstract.getCopyPleasureList(), null);
						nerveList.add(newDesireNerve);
					}
				}

			}
		}
		return nerveList;
	}
	/**
	 * Finds desires whose prediction matches the given predicted signal, then creates one new
	 * desire for each distinct output ID, using the caller's signals as conditions.
	 */
	public static List<DesireNerveIF> getCreativeDesireFromConceptForSignalData(List<SignalDataIF> signalDataList, SignalDataIF predictionSignalData, DesireNerveSelector exp){
		Set<SignalDataIF> simulatePredictionSignalDataSet = null;
		// An abstract prediction is expanded by ERROR012.convertSignalData into a set of concrete
		// signals to match. A concrete prediction is used as a one-element set.
		if(predictionSignalData.isAbstract()){
			//抽象化されているので具象の想定刺激に変換する
			simulatePredictionSignalDataSet = ERROR012.convertSignalData(signalDataList, predictionSignalData);
		}else{
			simulatePredictionSignalDataSet = new HashSet<SignalDataIF>();
			simulatePredictionSignalDataSet.add(predictionSignalData);
		}
		CreativeDesireCache creativeDesireCache = new CreativeDesireCache();
		List<DesireNerveIF> nerveList = new ArrayList<DesireNerveIF>(5);
		Set<DesireNerveIF> desireSet = new HashSet<DesireNerveIF>();
		for(SignalDataIF simulatePredictionSignalData : simulatePredictionSignalDataSet){
			System.out.println("概念となる想定刺激＝" + simulatePredictionSignalData);
			// The selector's priority is replaced for each candidate signal, so each lookup is
			// ranked by the signal currently being matched.
			exp.setPriority(new PredictionPriority(simulatePredictionSignalData));
			List<SignalDataIF> simulatePredictionList = new ArrayList<SignalDataIF>();
			simulatePredictionList.add(simulatePredictionSignalData);
			List<DesireNerveIF> desireNerveList = getDesireFromPrediction(simulatePredictionList, exp);
			if(desireNerveList != null){
				desireSet.addAll(desireNerveList);
			}
		}

		//欲求リストが取れたので出力が被っていない存在だけ創造して登録する
		Set<OutputIdIF> outputSet = new HashSet<OutputIdIF>();
		// desireSet is a HashSet, so when several desires share an output ID, which one supplies
		// the prediction and pleasure lists depends on iteration order.
		for(DesireNerveIF desireNerve : desireSet){
			if(outputSet.contains(desireNerve.getOutputId())){
				continue;
			}
			//被っていなかったので登録
			outputSet.add(desireNerve.getOutputId());
			DesireNerveIF newDesireNerve = creativeDesireCache.getCreativeDesireNerve(signalDataList, desireNerve.getOutputId(), desireNerve.getPredictionSignalDataList(), null, desireNerve.getCopyPleasureList(), null);
			System.out.println("★概念による創造欲求生成＝" + newDesireNerve);
			nerveList.add(newDesireNerve);
		}

		return nerveList;
	}

	/**
	 * Decides whether a concrete desire can satisfy the output of an abstract desire. The
	 * data-synthetic test takes precedence: if the abstract output is data-synthetic and its inner
	 * option is not fulfilled by the concrete one, the result is false and the group test is never
	 * tried.
	 */
	public static boolean checkFulfillOutput(DesireNerveIF desireNerveAbstract, DesireNerveIF desireNerve){
		if(desireNerve.getOutputId().isAbstract()){
			//充足しようとしている出力が抽象化オブジェクトの場合は対象外
			return false;
		}
		if(desireNerveAbstract.getOutputId().isDataSynthetic()){
			if(desireNerveAbstract.getOutputId().getInnerOption().isFulfilled(desireNerve.getOutputId().getInnerOption())){
				return true;
			}
		}else if(desireNerveAbstract.getOutputId().isGroupingAble() && desireNerve.getOutputId().isGroupingAble()){
			// When neither output is data-synthetic, both must be groupable and report equal group
			// classes.
			if(((OutputGroupIF)desireNerveAbstract.getOutputId()).getGroupClass().equals(((OutputGroupIF)desireNerve.getOutputId()).getGroupClass())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Selects concrete desires that have an execution condition of exactly conditionDataClass
	 * (getClass == is used, so subclasses do not match). Each must also have either an output
	 * whose signal-data class is that same class, or an output ID of exactly outputIDClass. A null
	 * conditionDataClass returns null.
	 */
	public static List<DesireNerveIF> getFeelingDesireList(Class<?> conditionDataClass, Class<?> outputIDClass){
		if(conditionDataClass == null){
			return null;
		}
		Map<NerveIF,Long> nerveMap = NerveInstanceManager.getNerveMap();
		List<DesireNerveIF> feelingNerveList = new ArrayList<DesireNerveIF>();
		synchronized (nerveMap) {
			Set<NerveIF> set = nerveMap.keySet();
			if(set == null){
				return null;
			}
			for (Iterator<NerveIF> ite = set.iterator(); ite.hasNext();) {
				boolean bExist = false;
				NerveIF searchNerve = ite.next();
				if(searchNerve instanceof DesireNerveIF && !searchNerve.isAbstract()){
					DesireNerveIF searchDesireNerve = (DesireNerveIF)searchNerve;
					for(SignalDataIF signalData : searchDesireNerve.getExecConditionList()){
						if(signalData.getClass() == conditionDataClass){
							bExist = true;
							break;
						}
					}
					// The output test runs only for desires that passed the condition-class test
					// and have an output ID; the outputIDClass branch is skipped when that
					// argument is null.
					if(bExist && searchDesireNerve.getOutputId() != null){
						if(conditionDataClass == searchDesireNerve.getOutputId().getSignalDataClass()){
							feelingNerveList.add(searchDesireNerve);
						}else if(outputIDClass != null && outputIDClass == searchDesireNerve.getOutputId().getClass()){
							feelingNerveList.add(searchDesireNerve);
						}
					}
				}
			}
			return feelingNerveList;
		}
	}
	/**
	 * 最大の欲求電位を持つ欲求汎用神経を選択する（同列の場合は実行条件の最も少ないものを選択する）
	 * @return
	 */
	public static DesireNerveIF getMaxDesireNerve(){
		Map<NerveIF,Long> nerveMap = NerveInstanceManager.getNerveMap();
		synchronized (nerveMap) {
			// max starts at 0, so only a positive potential can be chosen; desires with zero
			// potential, or with no pleasure list, are skipped.
			long max = 0L;
			DesireNerveIF maxNerve = null;
			Set<NerveIF> set = nerveMap.keySet();
			for (Iterator<NerveIF> ite = set.iterator(); ite.hasNext();) {
				NerveIF nerve = ite.next();
				if(nerve instanceof DesireNerveIF){
					DesireNerveIF desireNerve = (DesireNerveIF)nerve;
					long dePotential = desireNerve.getDesireElectricPotential();
					if(dePotential == 0l){
						continue;
					}
					if(desireNerve.getPleasureList() == null || desireNerve.getPleasureList().size() == 0){
						//根源快反応体が記憶されていないから無視する
						continue;
					}
					if(max < dePotential){
						max = dePotential;
						maxNerve = desireNerve;
					}else if(max == dePotential){
						//同じ場合は最も短い実行条件を持つものを主とする
						if(maxNerve == null){
							maxNerve = desireNerve;
						}else{
							if(maxNerve.getExecConditionList().size() > desireNerve.getExecConditionList().size()){
								maxNerve = desireNerve;
							}
						}
					}
				}
			}
			PleasureIF maxPleasure = null;
			if(maxNerve != null && maxNerve.getCopyPleasureList() != null){
				maxPleasure = maxNerve.getCopyPleasureList().get(0);
			}
			// As a side effect, the winner's first pleasure is stored in
			// PhysicalWorkingMemoryManager. When no desire qualifies, null is stored there. Every
			// caller of this method, the dump methods included, therefore changes that state.
			PhysicalWorkingMemoryManager.changeMaxPleasure(maxPleasure);
			return maxNerve;
		}
	}

	/**
	 * 指定欲求の実行を行なう
	 * @param nerveKey
	 */
	public static void execDesireNerve(long nerveKey){
		NerveIF nerve = NerveInstanceManager.searchNerve(nerveKey);
		if(nerve == null || !(nerve instanceof DesireNerveIF)){
			System.out.println("実行しようとしたIDは、欲求インスタンスでないか、または、存在していません。");
			return;
		}
		OutputSignal outputSignal = new OutputSignal((DesireNerveIF)nerve, 10l);
		List<OutputSignal> outputSignalList = new ArrayList<OutputSignal>(3);
		outputSignalList.add(outputSignal);
		//ただちに処理を完了させる
		OutputExecutor.execOutput(outputSignalList);
	}

	/**
	 * 抽象化フラグと深層の抽象化判定が矛盾している場合にフラグを合わせる
	 * 修正した場合は「■■■■■■■　警告　」をキーワードとしてコンソール出力する
	 */
	public static void refreshAbstractFlag(){
		Map<NerveIF,Long> nerveMap = NerveInstanceManager.getNerveMap();
		synchronized (nerveMap) {

			Set<NerveIF> set = nerveMap.keySet();
			for (Iterator<NerveIF> ite = set.iterator(); ite.hasNext();) {
				NerveIF nerve = ite.next();
				if(nerve instanceof DesireNerveIF){
					DesireNerveIF desireNerve = (DesireNerveIF)nerve;
					//実行条件
					List<SignalDataIF> signalDataList = desireNerve.getExecConditionList();
					if(signalDataList != null){
						for(SignalDataIF signalData : signalDataList){
							boolean bAbstract = signalData.isDeepAbstract();
							if(signalData.isAbstract() != bAbstract){
								System.out.println("■■■■■■■　警告　実行条件の刺激の抽象化フラグを修正しました。 ==>" + signalData);
								signalData.setAbstract(bAbstract);
							}
						}
					}
					//想定刺激
					signalDataList = desireNerve.getCopyPredictionSignalDataList();
					if(signalDataList != null){
						for(SignalDataIF signalData : signalDataList){
							boolean bAbstract = signalData.isDeepAbstract();
							if(signalData.isAbstract() != bAbstract){
								System.out.println("■■■■■■■　警告　想定刺激の抽象化フラグを修正しました。 ==>" + signalData);
								signalData.setAbstract(bAbstract);
							}
						}
					}
					//出力ＩＤ
					SignalDataIF signalData = desireNerve.getOutputId().getInnerOption();
					if(signalData != null){
						boolean bAbstract = signalData.isDeepAbstract();
						if(signalData.isAbstract() != bAbstract){
							System.out.println("■■■■■■■　警告　出力IDのオプション刺激の抽象化フラグを修正しました。 ==>" + signalData);
							signalData.setAbstract(bAbstract);
						}
					}
				}
			}
		}

	}

	/**
	 * 指定欲求からの途中欲求リストをダンプする
	 * @param nerveKey
	 * @return 欲求と関連想定刺激のリスト
	 */
	public static String getDumpTemptListString(long nerveKey){
		NerveIF nerve = NerveInstanceManager.searchNerve(nerveKey);
		if(nerve == null || !(nerve instanceof DesireNerveIF)){
			//欲求インスタンスが指定されていないので、最大電位の欲求にする
			nerve = (NerveIF)getMaxDesireNerve();
		}
		if(nerve == null){
			return "";
		}
		List<NextDesireInfo> temptList = DesirePlanner.debugDestinationRouteDesireNerveList((DesireNerveIF)nerve);
		if(temptList == null || temptList.size() == 0){
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for(NextDesireInfo status : temptList){
			DesireNerveIF desireNerve = (DesireNerveIF)status.getNerve();
			sb.append("Level=" + status.getTemptLevel() + " : " + status.getNerve().toString() + "\n");
			// The null check uses getPredictionSignalDataList, while the loop iterates the copy
			// returned by getCopyPredictionSignalDataList.
			if(desireNerve.getPredictionSignalDataList() != null){
				for(SignalDataIF pSignal : desireNerve.getCopyPredictionSignalDataList()){
					sb.append("   |---> " + pSignal.toString() + "\n");
				}
			}
			sb.append("------------------------------------------------------------------------------\n");
		}
		return sb.toString();
	}
	/**
	 * 指定欲求からの行動、共通プランをすべてダンプする
	 * @param nerveKey
	 * @return 共通行動プラン／達成済み行動プラン／実行不可行動プラン／対人行動プラン
	 */
	public static String getDumpPlanListString(long nerveKey){
		NerveIF nerve = NerveInstanceManager.searchNerve(nerveKey);
		if(nerve == null || !(nerve instanceof DesireNerveIF)){
			nerve = (NerveIF)getMaxDesireNerve();
		}
		if(nerve == null){
			return "";
		}

		StringBuilder sb = new StringBuilder();
		sb.append("MAX DESIRE = " + nerve + "\n");
		sb.append("\n####################### LEARNED COMMON PLAN ##########################\n\n");
		List<List<DesireNerveIF>> commonPlanList = ((DesireNerveIF)nerve).getCopySuccessCommonDesireList();
		if(commonPlanList != null){
			Iterator<List<DesireNerveIF>> ite = commonPlanList.iterator();
			int i = 0;
			while(ite.hasNext()){
				List<DesireNerveIF> commonPlan = ite.next();
				sb.append("---------- LEARNED COMMON PLAN [ " + i + " ] ------------\n");
				Iterator<DesireNerveIF> iteL = commonPlan.iterator();
				while(iteL.hasNext()){
					DesireNerveIF commonDesire = iteL.next();
					sb.append("  " + commonDesire + "\n");
				}
				i++;
			}
		}

		sb.append("\n####################### SUCCESS PLAN ##########################\n\n");
		List<List<DesireNerveIF>> successPlanList = ((DesireNerveIF)nerve).getCopySuccessPlanList();
		if(successPlanList != null){
			Iterator<List<DesireNerveIF>> ite = successPlanList.iterator();
			int i = 0;
			while(ite.hasNext()){
				List<DesireNerveIF> successPlan = ite.next();
				sb.append("---------- SUCCESS PLAN [ " + i + " ] ------------\n");
				Iterator<DesireNerveIF> iteL = successPlan.iterator();
				while(iteL.hasNext()){
					DesireNerveIF successDesire = iteL.next();
					sb.append("  " + successDesire + "\n");
				}
				i++;
			}
		}

		sb.append("\n####################### CAN'T CARRY OUT PLAN MAIN #########################\n\n");
		List<List<DesireNerveIF>> cantCarryOutPlanList = ((DesireNerveIF)nerve).getCopyCantCarryOutPlanList();
		if(cantCarryOutPlanList != null){
			Iterator<List<DesireNerveIF>> ite = cantCarryOutPlanList.iterator();
			int i = 0;
			while(ite.hasNext()){
				List<DesireNerveIF> cantCarryOutPlan = ite.next();
				sb.append("---------- CAN'T CARRY OUT PLAN [ Main " + i + " ] ------------\n");
				Iterator<DesireNerveIF> iteL = cantCarryOutPlan.iterator();
				while(iteL.hasNext()){
					DesireNerveIF cantCarryOutDesire = iteL.next();
					sb.append("  " + cantCarryOutDesire + "\n");
				}
				i++;
			}
		}
		sb.append("\n####################### CAN'T CARRY OUT PLAN (SUCCESS PLAN LAST DESIRE) ##########################\n\n");
		if(successPlanList != null){
			Iterator<List<DesireNerveIF>> ite = successPlanList.iterator();
			while(ite.hasNext()){
				List<DesireNerveIF> successPlan = ite.next();
				// Only the final desire of each success plan is asked for its own unexecutable
				// plans, and their numbering restarts at 0 for each success plan.
				DesireNerveIF lastDesireNerve = successPlan.get(successPlan.size() - 1);
				List<List<DesireNerveIF>> subCantCarryOutPlanList = lastDesireNerve.getCopyCantCarryOutPlanList();
				if(subCantCarryOutPlanList == null){
					continue;
				}
				Iterator<List<DesireNerveIF>> iteS = subCantCarryOutPlanList.iterator();
				int i = 0;
				while(iteS.hasNext()){
					List<DesireNerveIF> cantCarryOutPlan = iteS.next();
					sb.append("---------- CAN'T CARRY OUT PLAN [ SUCCESS PLAN LAST DESIRE " + i + " ] ------------\n");
					Iterator<DesireNerveIF> iteL = cantCarryOutPlan.iterator();
					while(iteL.hasNext()){
						DesireNerveIF cantCarryOutDesire = iteL.next();
						sb.append("  " + cantCarryOutDesire + "\n");
					}
					i++;
				}
			}
		}

		sb.append("\n####################### SOCIAL PLAN ##########################\n\n");
		List<PleasureIF> pleasureList = ((DesireNerveIF)nerve).getPleasureList();
		if(pleasureList != null){
			Iterator<PleasureIF> ite = pleasureList.iterator();
			int i = 0;
			while(ite.hasNext()){
				PleasureIF pleasure = ite.next();
				if(pleasure instanceof SocialPleasure){
					sb.append("---------- SOCIAL PLAN [ " + i + " ] ------------\n");
					Iterator<SignalDataIF> iteL = ((SocialPleasure)pleasure).getSignalDataList().iterator();
					while(iteL.hasNext()){
						SignalDataIF socialSignalData = iteL.next();
						sb.append("  " + socialSignalData + "\n");
					}
				}
				// The counter advances for every pleasure, not just social ones, so for pleasures
				// [non-social, social] the only section printed is "SOCIAL PLAN [ 1 ]".
				i++;
			}
		}
		return sb.toString();
	}
	/**
	 * 最大電位の欲求プランをHumanWordsにより表現する
	 * @return
	 */
	public static String getDumpHumanWords(){
		DesireNerveIF maxDesireNerve = getMaxDesireNerve();
		StringBuilder sb = new StringBuilder();
		if(maxDesireNerve != null){
			sb.append(HumanWord.getWords(maxDesireNerve) + " : \n");
			List<SignalDataIF> signalDataList = maxDesireNerve.getExecConditionList();
			for(SignalDataIF signal : signalDataList){
				// A condition equal to DefaultSignalData.getInstance() is printed without the
				// "When" prefix that every other condition gets.
				if(signal.equals(DefaultSignalData.getInstance())){
					sb.append("  " + HumanWord.getWords(signal) + " \n");
				}else{
					sb.append("  When " + HumanWord.getWords(signal) + " \n");
				}
			}
			sb.append("     I want to " + HumanWord.getWords(maxDesireNerve.getOutputId()) + ". \n");
		}
		return sb.toString();
	}


}
