/*
 * Holds, for each pair of condition data class and output ID class, the feeling desire list taken
 * from DesireInstanceManager and sorted once by DesirePotentialComparator.
 */
package jp.co.elneren.ai.core.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.DesirePotentialComparator;

/**
 * Feeling desire cache.
 * 情動欲求のキャッシュです。
 */
public class FeelingDesireCache {

	private Map<ClassPairKey, List<DesireNerveIF>> _feelingDesireMap = new HashMap<ClassPairKey, List<DesireNerveIF>>();

	/**
	 * Obtain the emotional desire.
	 * 情動欲求を取得します。
	 */
	public List<DesireNerveIF> getFeelingDesireList(Class<?> conditionDataClass, Class<?> outputIDClass) {
		ClassPairKey key = new ClassPairKey(conditionDataClass, outputIDClass);
		List<DesireNerveIF> list = _feelingDesireMap.get(key);
		if (list == null) {
			list = DesireInstanceManager.getFeelingDesireList(conditionDataClass, outputIDClass);
			// The list is sorted in place before it is cached, so later calls return this same
			// list object, already ordered.
			Collections.sort(list, new DesirePotentialComparator());
			_feelingDesireMap.put(key, list);
		}
		return list;
	}
}
