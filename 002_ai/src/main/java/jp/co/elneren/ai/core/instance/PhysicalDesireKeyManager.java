/*
 * Holds physical desire nerves by numeric key, tracking in lastKey the largest key registered so
 * far. register stores a nerve under a caller-given id, getNerve and getPhysicalOutputId read by
 * key, and findNervesWithPotential returns the nerves whose potential is not negative, sorted by
 * DesireElectricPotentialComparator.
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

/**
 * 物理欲求の登録と保持
 *
 */
public class PhysicalDesireKeyManager {

	private static AtomicLong lastKey = new AtomicLong(0);
	private static Map<Long, PhysicalDesireNerveIF> nervesByKey = new HashMap<Long, PhysicalDesireNerveIF>();

	public static long getLastKey() {
		return lastKey.get();
	}
	public static void setLastKey(long id) {
		lastKey.set(id);
	}
	public static Map<Long, PhysicalDesireNerveIF> getNervesByKey() {
		// Returns the live map rather than a copy, so a caller iterating it should synchronize on
		// it as this class does.
		return nervesByKey;
	}
	public static void setNervesByKey(Map<Long, PhysicalDesireNerveIF> nervesByKey) {
		// The lock taken is on the map being replaced, not on the new one.
		synchronized(PhysicalDesireKeyManager.nervesByKey) {
			PhysicalDesireKeyManager.nervesByKey = nervesByKey;
		}
	}

	public static long register(PhysicalDesireNerveIF pdnif, Long id) {
		// A null id still increments lastKey and then throws UnsupportedOperationException, so
		// callers must supply an id.
		if( id == null ) {
			id = Long.valueOf(lastKey.incrementAndGet());
			throw new UnsupportedOperationException(); // CURRENTLY: 0 specified id
		}
		else if( id > lastKey.get() ) {
			// 大きければ ID を更新
			lastKey.set(id);
		}
		// lastKey only moves up: with lastKey 3, registering 7 sets it to 7, and registering 5
		// afterwards leaves it at 7. An existing entry with the same id is replaced.
		synchronized(nervesByKey) {
			nervesByKey.put(id, pdnif);
		}
		return id;
	}

	public static DesireNerveIF getNerve(long key) {
		synchronized(nervesByKey) {
			return (DesireNerveIF) nervesByKey.get(key);
		}
	}

	/**
	 * キーに対応する物理欲求の OutputID を取得する
	 *
	 * @param key 物理欲求のキー
	 * @return OutputID
	 */
	public static OutputIdIF getPhysicalOutputId(long key) {
		// key must be registered, since an unknown key makes getNerve return null and this call
		// throw NullPointerException.
		return getNerve(key).getOutputId();
	}

	/**
	 * Potential 0 以上の欲求を取得する。DesireElectricPotentialComparator でソート済み
	 * @param p : 閾値（現在は参照されない）
	 * @return nerves
	 */
	public static List<DesireNerveIF> findNervesWithPotential(long p) {
		List<DesireNerveIF> nervesList = null;
		synchronized(nervesByKey) {
			Iterator<Long> it = nervesByKey.keySet().iterator();
			while( it.hasNext() ) {
				DesireNerveIF nif = (DesireNerveIF) nervesByKey.get(it.next());
				// The filter keeps zero potentials too; with no match the method returns null, not
				// an empty list.
				if( nif.getDesireElectricPotential() >= 0L ) {
					if( nervesList == null ) {
						nervesList = new ArrayList<DesireNerveIF>(5);
					}
					nervesList.add(nif);
				}
			}
		}
		if( nervesList != null ) {
			Collections.sort(nervesList, new DesireElectricPotentialComparator());
		}
		return nervesList;
	}
}
