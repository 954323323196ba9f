/*
 * Keeps a shared map from each received signal to the desire nerve that handled it, and treats an
 * entry as recent while its signal's start time is no more than 2000 ms old. register adds
 * entries. notifyNerves ignores inner signals; for the rest it first sends the nerve of every
 * expired entry to SimilarNerveMerger and drops that entry, then records the current signal as a
 * prediction, through PredictionRegistrar, for each nerve still inside the window.
 * hasSimilarRecentSignal scans the same window for another signal with equal signal data. Each
 * access to the map locks the map itself.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.learn.SimilarNerveMerger;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.processor.PredictionRegistrar;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * 処理対象の信号を受け取ってから、一定時間内に発信された信号の処理対象神経回路を管理するクラス
 *
 */
public class PredictionNerveInstanceManager {

	/**
	 * Static and shared by all callers; a HashMap, so lookups use the signal class's equals and
	 * hashCode. A null nerve value can be stored and is skipped when collecting.
	 */
	private static Map<AbstractDataCooperationSignal, DesireNerveIF> signalNerveMap = new HashMap<AbstractDataCooperationSignal, DesireNerveIF>();

	/**
	 * 処理対象の信号と実行神経回路を登録する
	 * @param signal
	 * @param dnif
	 */
	public static void register(AbstractDataCooperationSignal signal, DesireNerveIF dnif){
		synchronized(signalNerveMap){
			signalNerveMap.put(signal, dnif);
		}
	}
	
	/**
	 * 一定時間内に発信された信号の処理対象神経回路を返却する
	 * @return
	 */
	private static List<DesireNerveIF> collectRecentNerves(){
		
		// 処理対象の信号の発信時刻を取得
		long currentTime = System.currentTimeMillis();
		// Stays null, and null is returned rather than an empty list, when no entry qualifies, so
		// callers must null-check. A signal started 1500 ms ago is collected; one started 2001 ms
		// ago is not.
		List<DesireNerveIF> dnifList = null;
		
		synchronized(signalNerveMap){
			for (Map.Entry<AbstractDataCooperationSignal, DesireNerveIF> mapSet : signalNerveMap.entrySet()) {
				
				// 処理対象の信号の発信時刻が一定時間内かチェック
				if(currentTime - mapSet.getKey().getStartTime() > 2000L)
					continue;
				
				// 信号に対する処理対象の神経回路が無い場合は処理スキップ
				if(mapSet.getValue() == null)
					continue;
				
				// リストが空の場合は生成
				if(dnifList == null)
					dnifList = new ArrayList<DesireNerveIF>(5);
				
				dnifList.add(mapSet.getValue());
			}
		}
		
		return dnifList;
	}
	
	/**
	 * 一定時間を経過した信号の処理対象神経回路間の関連性を検知する
	 * @param signal
	 */
	public static void notifyNerves(AbstractDataCooperationSignal signal){
		
		// 内部発信信号の場合は処理スキップ
		if(signal.getSignalData().isInner())
			return;
		
		// 処理対象の信号の発信時刻を取得
		long currentTime = System.currentTimeMillis();
		
		// 一定時間経過後の処理対象神経回路毎に関連性をチェック
		List<AbstractDataCooperationSignal> removeList = new ArrayList<AbstractDataCooperationSignal>(5);
		// Expired keys are gathered first and removed in a second loop, because removing while
		// iterating keySet would throw ConcurrentModificationException.
		synchronized(signalNerveMap){
			for(AbstractDataCooperationSignal eachSignal: signalNerveMap.keySet()){
				
				// 信号の処理対象情報は利用時刻を経過したものに限定
				if(currentTime - eachSignal.getStartTime() <= 2000L)
					continue;

				// 削除対象待ちの信号としてセット
				removeList.add(eachSignal);
			}

			// 保持リストより各神経回路の関連性をチェックして、該当する場合は統合処理を実行する
			for(AbstractDataCooperationSignal eachSignal: removeList){
				// The merge runs while the map lock is held, so it completes for the expired nerve
				// before the entry is removed.
				SimilarNerveMerger.mergeSimilarNerves(signalNerveMap.get(eachSignal));
				
				// チェック後は信号自体を保持リストから削除
				signalNerveMap.remove(eachSignal);
			}
		}
		
		List<DesireNerveIF> dnifList;
		// Runs after eviction with its own lock, so only entries newer than 2000 ms remain; the
		// registrations themselves happen outside the lock.
		if((dnifList = collectRecentNerves()) != null){
			for(DesireNerveIF dnif: dnifList){
				// 現在の処理対象の記憶を行う
				PredictionRegistrar.registerPrediction(signal, dnif);
			}
		}
	}
	
	/**
	 * 同一の信号が一定時間内に発信されているかをチェックする
	 * @param signal
	 * @return
	 */
	public static boolean hasSimilarRecentSignal(AbstractDataCooperationSignal signal){
		
		// 処理対象の信号の発信時刻を取得
		long currentTime = System.currentTimeMillis();
		AbstractDataCooperationSignal targetSignal;
		
		synchronized(signalNerveMap){
			for (Iterator<AbstractDataCooperationSignal> iterator = signalNerveMap.keySet().iterator(); iterator.hasNext(); ) {
				targetSignal = iterator.next();
				
				// 処理対象信号と同一インスタンスは除外
				if(targetSignal == signal)
					continue;
				
				// 処理対象の信号の発信時刻が一定時間内かチェック
				if(currentTime - targetSignal.getStartTime() > 2000L)
					continue;
				
				// Skipping the same instance lets a caller pass a signal that is already
				// registered; the match is on signal data, not start time.
				if(targetSignal.getSignalData().equals(signal.getSignalData()))
					return true;
			}
			
		}
		
		return false;
	}
	
}
