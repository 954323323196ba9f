/*
 * Returns one shared creative desire nerve for each pair of condition list and output ID. The
 * first request builds it through DesireNerveFactory and stores it, and later requests with an
 * equal key get that stored object back.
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
 * Suggest creative desire cache.
 * 提案欲求のキャッシュです。
 */
public class CreativeDesireCache {

	/**
	 * DesireCacheKey hashes every key to 0, so a lookup falls to its equals, which compares the
	 * output ID and the condition list.
	 */
	private Map<DesireCacheKey, DesireNerveIF> _creativeDesireMap = new HashMap<DesireCacheKey, DesireNerveIF>();

	/**
	 * Obtain a suggestion desire.
	 * 提案欲求を取得します。
	 */
	public DesireNerveIF getCreativeDesireNerve(List<SignalDataIF> newConditionList, OutputIdIF outputId, List<SignalDataIF> predictionList1, List<SignalDataIF> predictionList2, List<PleasureIF> pleasureList1, List<PleasureIF> pleasureList2) {
		DesireCacheKey key = new DesireCacheKey(newConditionList, outputId);
		DesireNerveIF creativeDesireNerve = _creativeDesireMap.get(key);
		if (creativeDesireNerve == null) {
			// The prediction and pleasure lists matter only on this miss, because they are not
			// part of the key.
			creativeDesireNerve = DesireNerveFactory.getInstance().createCreativeDesire(newConditionList, outputId, predictionList1, predictionList2, pleasureList1, pleasureList2, true);
			_creativeDesireMap.put(key, creativeDesireNerve);
		}
		return creativeDesireNerve;
	}
}
