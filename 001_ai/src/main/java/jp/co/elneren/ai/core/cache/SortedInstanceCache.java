/*
 * Caches, for each pair of data signal class and output ID class, the desire nerve list from
 * DesireInstanceManager ordered by DesirePotentialComparator, so the fetch and sort run once per
 * pair.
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
 * ソート済みインスタンスのキャッシュクラス
 *
 */
public class SortedInstanceCache {

	private Map<ClassPairKey, List<DesireNerveIF>> instanceCache = new HashMap<ClassPairKey, List<DesireNerveIF>>();
	
	/**
	 * ソート済みのインスタンスリストを抽出する
	 * 
	 * @param dataSignalClass
	 * @param outputIdClass
	 * @return ソート済みのインスタンスリスト
	 */
	public final List<DesireNerveIF> getSortedInstances(Class<?> dataSignalClass, Class<?> outputIdClass) {
		ClassPairKey key = new ClassPairKey(dataSignalClass, outputIdClass);
		List<DesireNerveIF> desireNerves = instanceCache.get(key);
		if (desireNerves == null) {
			desireNerves = DesireInstanceManager.getFeelingDesireList(dataSignalClass, outputIdClass);
			// Collections.sort reorders the fetched list itself, and that same list object is
			// stored and handed to every later caller for this pair.
			Collections.sort(desireNerves, new DesirePotentialComparator());
			instanceCache.put(key, desireNerves);
		}
		return desireNerves;
	}
	
}
