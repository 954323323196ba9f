/*
 * Keeps, for each pair of incoming and outgoing classes, the desire nerve list from
 * DesireInstanceManager sorted by DesirePotentialComparator, so the fetch and sort run once per
 * pair and later calls get the same list object.
 */
package jp.co.elneren.ai.core.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.DesirePotentialComparator;

public class DesireListCache {

	private Map<ClassPairKey, List<DesireNerveIF>> sortedListCache = new HashMap<ClassPairKey, List<DesireNerveIF>>();


	public final List<DesireNerveIF> getSortedDesireNerves(Class<?> incomingClass, Class<?> outgoingClass) {
		ClassPairKey key = new ClassPairKey(incomingClass,outgoingClass);

		// A miss, such as the first call for a pair, loads and sorts the list; a stored list is
		// never refreshed.
		List<DesireNerveIF> desireNerves = sortedListCache.get(key);
		if(desireNerves==null){
			desireNerves = DesireInstanceManager.getFeelingDesireList(incomingClass, outgoingClass);
			// 並び替える
			Collections.sort(desireNerves, new DesirePotentialComparator());

			sortedListCache.put(key, desireNerves);
		}

		return desireNerves;
	}


}
