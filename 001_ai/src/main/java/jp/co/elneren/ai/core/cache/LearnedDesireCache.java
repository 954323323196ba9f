/*
 * Returns one shared learned desire nerve for each pair of condition list and output ID. The first
 * request builds it through DesireNerveFactory and stores it, and later requests with an equal key
 * get that object.
 */
package jp.co.elneren.ai.core.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.factory.DesireNerveFactory;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * Learned desire cache.
 * 学習欲求のキャッシュです。
 */
public class LearnedDesireCache {

	/**
	 * Every key hashes to 0, so a lookup compares the stored keys with DesireCacheKey.equals.
	 */
	private Map<DesireCacheKey, DesireNerveIF> learnedDesireMap = new HashMap<DesireCacheKey, DesireNerveIF>();

	/**
	 * Obtain the learning desire.
	 * 学習欲求を取得します。
	 */
	public DesireNerveIF getLearnedDesireNerve(List<SignalDataIF> newConditionList, OutputIdIF outputId, long potential1, long potential2, List<SignalDataIF> predictionList, List<PleasureIF> pleasureList1, List<PleasureIF> pleasureList2) {
		DesireCacheKey key = new DesireCacheKey(newConditionList, outputId);
		DesireNerveIF learnedDesireNerve = learnedDesireMap.get(key);
		if (learnedDesireNerve == null) {
			// The potentials, the prediction list and the pleasure lists are used only here, on a
			// miss; a later hit ignores them.
			learnedDesireNerve = DesireNerveFactory.getInstance().createLearnedDesire(newConditionList, outputId, potential1, potential2, predictionList, pleasureList1, pleasureList2, false);
			learnedDesireMap.put(key, learnedDesireNerve);
		}
		return learnedDesireNerve;
	}
}
