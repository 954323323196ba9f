/*
 * Keeps a short-lived static map from data-cooperation signals to the desire nerve tied to them,
 * with every access guarded by the map's own lock. An entry expires 2000ms after its signal's
 * start time. The next notification removes expired entries and passes their nerves to
 * DesireLearning. notifyPredictionCandidacy prunes first, then forwards the new signal to
 * DesirePlanner once for each nerve still inside the window. isExistAnotherOutputSignal uses the
 * same window to find a different signal with equal signal data.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.learn.DesireLearning;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.processor.DesirePlanner;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * １つの（々つの）信号集合と予測動力との関係を管理する
 *
 * TODO 急造クラス
 * 予測の成果を取得する仕組みがおかしい可能性がある
 * 再考求む
 * 
 */
public class PredictionNerveInstanceManager {

	/** 現在活発な信号と予測動力を結びつけるmap */
	private static Map<AbstractDataCooperationSignal, DesireNerveIF>
		_signalMap = new HashMap<AbstractDataCooperationSignal, DesireNerveIF>();
	
	/**
	 * 信号と予測結果を対応付けて一時保存する
	 * 
	 * @param signal
	 * @param desireNerve
	 */
	public static void saveTarget(AbstractDataCooperationSignal signal, DesireNerveIF desireNerve) {
		
		// A signal already present as a key, by its equals, has its nerve replaced, and a null
		// nerve can be stored.
		synchronized(_signalMap) {
			_signalMap.put(signal, desireNerve);
		}
	}

	/**
	 * ２秒前の結果は必要性判断がつかないので、削除する
	 */
	private static void removeTarget() {
		
		long lPresentTime = System.currentTimeMillis();
		
		List<AbstractDataCooperationSignal> removeList = new ArrayList<AbstractDataCooperationSignal>(5);
		synchronized (_signalMap) {

			Iterator<AbstractDataCooperationSignal> ite = _signalMap.keySet().iterator();
			while(ite.hasNext()) {
				AbstractDataCooperationSignal signal = ite.next();
				
				// An entry exactly 2000ms old stays and one 2001ms old is collected. Removal
				// happens in a second loop so the key set is not changed during iteration.
				if(lPresentTime-signal.getStartTime() > 2000) {
					removeList.add(signal);
				}
			}
			
			for (AbstractDataCooperationSignal signal : removeList) {
				// Each expired entry is learned from before removal, using the nerve stored with
				// it.
				DesireLearning.learning(_signalMap.get(signal));
				System.out.println("削除 = " + signal);
				_signalMap.remove(signal);
			}
		}
	}
	
	/**
	 * 結果が適切かどうかを判断する対象の種類を取得する。<br>
	 * 【対象条件】<br>
	 * 入力系に予測可能動力が存在し、固有本能や他予測動力に存在しない動力の一覧
	 * 
	 * @return 予測の結果、成功失敗の判断対象指定の動力
	 */
	private static List<DesireNerveIF> getTargetDesireNerveList() {

		long lPresentTime = System.currentTimeMillis();

		// null is returned rather than an empty list when nothing qualifies, and entries with a
		// null nerve are skipped.
		List<DesireNerveIF> targetList = null;
		synchronized (_signalMap) {
			
			Iterator<Map.Entry<AbstractDataCooperationSignal, DesireNerveIF>> ite = _signalMap.entrySet().iterator();
			while(ite.hasNext()) {
				Map.Entry<AbstractDataCooperationSignal, DesireNerveIF> entry = ite.next();
				AbstractDataCooperationSignal signal = entry.getKey();
				
				if(lPresentTime-signal.getStartTime() <= 2000 &&
						entry.getValue() != null) {
					if(targetList == null) {
						targetList = new ArrayList<DesireNerveIF>(5);
					}
					targetList.add(entry.getValue());
				}
			}		
		}
		
		return targetList;
	}

	/**
	 * 予測候補の結果を伝え、正否処理を依頼する
	 * 
	 * @param signal
	 */
	public static void notifyPredictionCandidacy(AbstractDataCooperationSignal signal) {
		
		// クリーン
		removeTarget();
		
		// 取得
		List<DesireNerveIF> desireNerveList = getTargetDesireNerveList();
		
		// 伝達
		if(desireNerveList != null) {
			// Because pruning runs first, expired nerves are learned from and never forwarded. A
			// nerve mapped from two live signals is forwarded twice.
			for (DesireNerveIF desireNerve : desireNerveList) {
				DesirePlanner.notifyPredictionCandidacy(signal, desireNerve);
			}
		}
	}
	
	/**
	 * signalと等価な出力系が存在するか判断する
	 * 
	 * @param signal [入力項目] 問い合わせの元となる予測動力から出力された信号（または入力か取得された信号）。
	 * 予測動力を呼び出した存在と同一のものがないかを確認する。
	 * 
	 * @return signal以外に2秒以内のsignalと等価なものがあるとき、true
	 */
	public static boolean isExistAnotherOutputSignal(AbstractDataCooperationSignal signal) {
		
		if(signal == null) {
			return false;
		}
		
		long lPresentTime = System.currentTimeMillis();
		
		synchronized(_signalMap) {
			Iterator<AbstractDataCooperationSignal> ite = _signalMap.keySet().iterator();
			while(ite.hasNext()) {
				// The argument is excluded by identity only, so an equal but distinct signal
				// object still counts as another one.
				AbstractDataCooperationSignal key = ite.next();

				// 自身以外で2秒以内に出た信号のみ対象
				if(key != signal && (lPresentTime-key.getStartTime()) <= 2000) {
					
					// 出力系が同じ
					if(key.getSignalData().equals(signal.getSignalData())) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
}
