/*
 * Groups signals so that each key is the first signal of its group, and its list holds that key
 * plus every later signal filed under it by isLooklike.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.elneren.ai.core.signal.SignalDataIF;

public class LookalikeSignalGrouper {
	/**
	 * 酷似する型の取得
	 *
	 * @param values
	 * @return
	 */
	public static Map<SignalDataIF, List<SignalDataIF>> groupLookalikeSignals(List<SignalDataIF> values) {
		// 対象管理
		Map<SignalDataIF, List<SignalDataIF>> targetMgr = new HashMap<SignalDataIF, List<SignalDataIF>>();
		// 親のみにList型で同一型を管理する
		// 同一型をグルーピング
		for (SignalDataIF x : values) {
			SignalDataIF sameMark = null;
			boolean sameDone = false;
			Set<SignalDataIF> tableKeys = targetMgr.keySet();
			// The scan stops at the first key met in HashMap iteration order, so a signal
			// lookalike to two keys joins whichever comes first. Being the very same object as a
			// key means it is already grouped, so it is skipped.
			for (SignalDataIF tableKey : tableKeys) {
				if (tableKey == x) {
					sameDone = true;
					break;
				}
				else if (tableKey.isLooklike(x)) {
					sameMark = tableKey;
					break;
				}
			}

			// 既に登録済み
			if (sameDone) {
				continue;
			}

			if (sameMark != null) {
				List<SignalDataIF> tlkey = targetMgr.get(sameMark);
				tlkey.add(x);
			}
			else {
				List<SignalDataIF> lkey = new ArrayList<SignalDataIF>();
				lkey.add(x);
				targetMgr.put(x, lkey);
			}
		}

		return targetMgr;
	}
}
