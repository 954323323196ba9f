/*
 * Keeps recent signals for 2000ms in a static set so that repeated or look-alike inputs collapse
 * into one. keepSignal first drops timed-out signals. It then either replaces a held look-alike
 * and returns null, or adds the signal and returns it, so a caller can treat null as a duplicate.
 */
package jp.co.elneren.ai.core.instance;

import java.util.HashSet;
import java.util.Set;

import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * 信号を保持して、入力の重複を避ける
 */
public class SignalKeeper {
	
	/**
	 * 短時間に同一と思われる信号、または同一の信号を保持<br>
	 * 毎回ITERATEをまわすと効率が悪いので後々改善
	 */
	private static Set<AbstractDataCooperationSignal> _keepingSignalList
		= new HashSet<AbstractDataCooperationSignal>();
	
	/**
	 * 入力された信号を保持する。<br>
	 * 既に類似のものが存在する場合はそれを置き換えてnullを返す
	 * 
	 * @param signal [入力項目] 保持する信号
	 * @return 保持した信号
	 */
	public static AbstractDataCooperationSignal keepSignal(AbstractDataCooperationSignal signal) {
		
		// 2秒以上前の信号を削除
		removeTimeout();
		
		// 信号を保持。データの同一性チェックはサイズが小さく実数値の
		// サイズは増えてもそこまで性能に影響が無いと思われるので後回し
		synchronized(_keepingSignalList) {

			// updateLooklike takes the same lock again, which Java monitors allow for the owning
			// thread.
			if(updateLooklike(signal)) {
				return null;
			}
			_keepingSignalList.add(signal);
		}
		
		return signal;
	}
	
	/**
	 * 類似信号を置き換え<br>
	 * 
	 * @param targetSignal 置き換える対象
	 * @return 置き換えられた場合
	 */
	private static boolean updateLooklike(AbstractDataCooperationSignal targetSignal) {
		
		if(_keepingSignalList == null || _keepingSignalList.size() == 0) {
			return false;
		}

		synchronized(_keepingSignalList) {
			
			AbstractDataCooperationSignal looklikeSignal = null;
			for (AbstractDataCooperationSignal signal : _keepingSignalList) {
				// Only the first look-alike found is swapped for the new signal, so expiry then
				// follows the new signal's start time.
				if(signal.getSignalData().isLooklike(targetSignal.getSignalData())) {
					looklikeSignal = signal;
					break;
				}
			}
			if(looklikeSignal != null) {
				_keepingSignalList.remove(looklikeSignal);
				_keepingSignalList.add(targetSignal);
				return true;
			}
			return false;
		}
	}
	
	/**
	 * タイムアウトした刺激を削除する
	 */
	private static void removeTimeout() {

		if(_keepingSignalList == null || _keepingSignalList.size() == 0) {
			return;
		}
		
		synchronized(_keepingSignalList) {

			Set<AbstractDataCooperationSignal> removeTargetSet
				= new HashSet<AbstractDataCooperationSignal>();
			
			long now = System.currentTimeMillis();
			
			// 削除対象を選出
			for (AbstractDataCooperationSignal signal : _keepingSignalList) {
				// Only signals strictly more than 2000ms old are removed. Removal runs from a
				// separate set so the kept set is not changed while it is iterated.
				if((now - signal.getStartTime()) > 2000) {
					removeTargetSet.add(signal);
				}
			}
			
			// 削除
			for (AbstractDataCooperationSignal removeSignal : removeTargetSet) {
				_keepingSignalList.remove(removeSignal);
			}
		}
	}

}
