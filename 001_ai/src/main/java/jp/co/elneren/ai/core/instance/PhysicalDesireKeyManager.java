/*
 * Holds a static registry of physical desire nerves keyed by long, together with an atomic counter
 * that tracks the highest key installed. Nerves are installed under keys the caller chooses,
 * fetched by key, or listed when their desire potential reaches a threshold.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

public class PhysicalDesireKeyManager {

	/**
	 * Tracks the highest key seen; install raises it with Math::max, so installing key 7 and then
	 * key 3 leaves it at 7.
	 */
	private static AtomicLong _along = new AtomicLong(0L);
	private static Map<Long, PhysicalDesireNerveIF> _physicalDesireMap =
			new HashMap<Long, PhysicalDesireNerveIF>();

	public static long getMaxId() {
		return _along.get();
	}
	public static void setMaxId(long getID) {
		_along.set(getID);
	}

	public static Map<Long, PhysicalDesireNerveIF> getPhysicalDesireMap() {
		return _physicalDesireMap;
	}

	public static void setPhysicalDesireMap(Map<Long, PhysicalDesireNerveIF> physicalDesireMap) {
		Map<Long, PhysicalDesireNerveIF> contents = new HashMap<Long, PhysicalDesireNerveIF>(physicalDesireMap);
		synchronized(_physicalDesireMap) {
			_physicalDesireMap.clear();
			_physicalDesireMap.putAll(contents);
		}
	}

	/**
	 * A null key ends in UnsupportedOperationException; a given key overwrites any nerve already
	 * stored under it.
	 */
	public static long install(PhysicalDesireNerveIF physicalNerve, Long lKey) {

		Long key = lKey;
		if (key == null) {
			key = _along.incrementAndGet();
			throw new UnsupportedOperationException();
		} else {
			// 登録キーが現在の最大IDを超える場合は最大IDを更新する
			_along.accumulateAndGet(key, Math::max);
		}

		synchronized(_physicalDesireMap) {
			_physicalDesireMap.put(key, physicalNerve);
		}
		return key;
	}

	/**
	 * キーに対応する身体欲求ニューロンを取得する。
	 *
	 * @param putID
	 * @return
	 */
	public static DesireNerveIF getPhysicalDesireNerve(long putID) {
		synchronized(_physicalDesireMap) {
			// Entries are cast to DesireNerveIF, so each stored nerve must also implement that
			// interface; an unknown key gives null.
			return (DesireNerveIF)_physicalDesireMap.get(putID);
		}
	}

	public static OutputIdIF getPhysicalOutputId(long putID) {
		// A key with no stored nerve causes a NullPointerException here.
		return getPhysicalDesireNerve(putID).getOutputId();
	}

	/**
	 * Keeps nerves whose potential is at or above the threshold, so a threshold of 5 keeps
	 * potentials 5 and 8 and drops 4. It returns null rather than an empty list when none qualify,
	 * and it sorts only after the lock is released.
	 */
	public static List<DesireNerveIF> getPhysicalDesireNerveList(long desireElectricPotential) {
		List<DesireNerveIF> returnList = null;
		synchronized(_physicalDesireMap) {
			Iterator<Long> ite = _physicalDesireMap.keySet().iterator();
			while (ite.hasNext()) {
				DesireNerveIF desireNerve = (DesireNerveIF)_physicalDesireMap.get(ite.next());
				if (desireNerve.getDesireElectricPotential() >= desireElectricPotential) {
					if (returnList == null)
						returnList = new ArrayList<DesireNerveIF>(5);

					returnList.add(desireNerve);
				}
			}
		}
		if (returnList != null)
			Collections.sort(returnList, new DesireElectricPotentialComparator());

		return returnList;
	}

}
