/*
 * Groups signals by similarity. Each signal joins the list of the first existing key it resembles;
 * otherwise it becomes a new key whose list starts with itself. Keys are checked in HashMap order,
 * so when several keys resemble a signal, input order does not decide which group it joins.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 類似するシグナルデータをグルーピングする
 */
public class SimilarityGrouper {
	/**
	 * 類似度が高い予測結果のグルーピング 
	 */
	public static Map<SignalDataIF, List<SignalDataIF>> groupBySimilarity(
			List<SignalDataIF> prediction) { 
		// 類似度による簡単な事例の統合を行う 
		Map<SignalDataIF, List<SignalDataIF>> similarityGroup = new HashMap<SignalDataIF, List<SignalDataIF>>();
		for (SignalDataIF sd: prediction) {
			boolean alreadyKey = false;
			SignalDataIF target = null;
			for (SignalDataIF key: similarityGroup.keySet()) {
				// This compares identity, not equals, so only the very same instance already used
				// as a key is skipped.
				if (key == sd) {
					// 既にkeyに存在している。
					// ならば、次のSignalDataIFに進む。
					alreadyKey = true;
					break;
				}
				if (key.isLooklike(sd)) {
					// グルーピング対象キーが見つかったので、どのKeyに入れるかを決めるため、Keyを退避してforループをbreakする
					target = key;
					break;
				}
			}
			if (!alreadyKey) {
				// 現時点のsdはまだキーになっていない
				if (target != null) {
					// グルーピング対象が見つかったのでそのリストに入れる
					List<SignalDataIF> sdlist = similarityGroup.get(target);
					sdlist.add(sd);
				} else {
					// グルーピング対象が見つからなかったので新規作成として同じリストを作成
					List<SignalDataIF> keylist = new ArrayList<SignalDataIF>();
					keylist.add(sd);
					// The key is also the list's first member, so every group contains its
					// representative.
					similarityGroup.put(sd, keylist);
				}
			}
		}
		return similarityGroup; 
	}
}
