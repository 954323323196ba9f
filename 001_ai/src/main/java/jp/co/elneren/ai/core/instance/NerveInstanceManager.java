/*
 * Keeps a process-wide registry of nerve instances, each mapped to the System.currentTimeMillis()
 * stamp of its last save, plus static switches that shape a text dump of the registry. Callers
 * register and drop nerves, take snapshot copies, and look nerves up by signal data, by class plus
 * signal data, or by id. Each lookup is a linear scan under the map's monitor and returns the
 * first hit in HashMap iteration order. The debug flags and the output-id class list only affect
 * getNerveDumpString and its helper makeNerveDumpString.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.nerve.DefaultNerveImpl;
import jp.co.elneren.ai.core.nerve.DesireNerveAbstractImpl;
import jp.co.elneren.ai.core.nerve.DesireNerveImpl;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.nerve.PartsNerveImpl;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveImpl;
import jp.co.elneren.ai.core.signal.SignalDataIF;

public class NerveInstanceManager {

	/**
	 * Every read and write in this class locks on this map object itself; getNerveMap hands out
	 * the live map, so code touching it directly must take the same lock.
	 */
	private static Map<NerveIF, Long> _nerveMap = new HashMap<NerveIF, Long>();

	// デバッグプロパティ
	private static boolean _debugViewNerve = false;
	private static boolean _debugViewDesireNerve = true;
	private static boolean _debugViewAbstractDesireNerve = true;
	private static boolean _debugViewPhysicalNerve = false;
	private static boolean _debugViewPartsNerve = false;
	/**
	 * Output-id classes whose DesireNerveImpl nerves appear in the dump; it starts empty, so such
	 * nerves are left out until a class is added.
	 */
	private static List<Class<?>> _debugOutputIDList = new ArrayList<Class<?>>();
	private static boolean _debugReverseNerveView = false;
	private static boolean _debugTemptView = false;

	/**
	 * デバッグフラグ
	 */
	public static void setDebugViewvNerve(boolean b) {
		_debugViewNerve = b;
	}
	public static void setDebugViewvDesireNerve(boolean b) {
		_debugViewDesireNerve = b;
	}
	public static void setDebugViewvAbstractDesireNerve(boolean b) {
		_debugViewAbstractDesireNerve = b;
	}
	public static void setDebugViewvPhysicalNerve(boolean b) {
		_debugViewPhysicalNerve = b;
	}
	public static void setDebugViewvPartsNerve(boolean b) {
		_debugViewPartsNerve = b;
	}
	public static void addDebugOutputID(Class<?> clazz) {
		synchronized(_debugOutputIDList) {
			// A class is added at most once, so a single remove fully takes it out again.
			if (_debugOutputIDList.contains(clazz) == false)
				_debugOutputIDList.add(clazz);
		}
	}
	public static void removeDebugOutputID(Class<?> clazz) {
		synchronized(_debugOutputIDList) {
			if (_debugOutputIDList.contains(clazz))
				_debugOutputIDList.remove(clazz);
		}
	}

	public static void setDebugReverseNerveView(boolean bDebug) {
		_debugReverseNerveView = bDebug;
	}
	public static void setDebugTemptView(boolean bDebug) {
		_debugTemptView = bDebug;
	}

	//====================================================================
	// Manage
	//====================================================================
	public static Map<NerveIF, Long> getNerveMap() {
		return _nerveMap;
	}
	/** マップのコピーを取得する。 */
	public static Map<NerveIF, Long> getCopyNerveMap() {
		Map<NerveIF, Long> _nerveMapCopy = null;
		synchronized(_nerveMap) {
			// The copy is taken under the lock so callers can iterate it without holding the lock
			// or seeing later changes.
			_nerveMapCopy = new HashMap<NerveIF, Long>(_nerveMap);
		}
		return _nerveMapCopy;
	}
	/** マップを強制的に置き換える。 */
	public static void setNerveMap(Map<NerveIF, Long> nerveMap) {
		// The argument is copied before locking, so its iteration happens outside the registry
		// lock, and passing the registry itself still works because clear runs only after the copy
		// exists.
		Map<NerveIF, Long> contents = new HashMap<NerveIF, Long>(nerveMap);
		synchronized(_nerveMap) {
			_nerveMap.clear();
			_nerveMap.putAll(contents);
		}
	}

	/** リストのコピーを取得する。 */
	public static List<NerveIF> getCopyNerveList() {
		List<NerveIF> list = null;
		synchronized(_nerveMap) {
			Set<NerveIF> nerveSet = _nerveMap.keySet();
			list = new ArrayList<NerveIF>(nerveSet);
		}
		return list;
	}

	/** セットのコピーを取得する。 */
	public static Set<NerveIF> getCopyNerveSet() {
		Set<NerveIF> newSet = null;
		synchronized(_nerveMap) {
			newSet = new HashSet<NerveIF>(_nerveMap.keySet());
		}
		return newSet;
	}

	/**
	 * ニューロンインスタンスをリストに保存する。
	 *
	 * @param nerve
	 */
	public static void saveNerveInstance(NerveIF nerve) {
		synchronized(_nerveMap) {
			// Saving a nerve that is already present keeps one entry and only refreshes its
			// timestamp.
			_nerveMap.put(nerve, System.currentTimeMillis());
		}
	}

	/**
	 * ニューロンをリストから削除する。
	 *
	 * @param nerve
	 */
	public static void removeNerve(NerveIF nerve) {
		synchronized(_nerveMap) {
			_nerveMap.remove(nerve);
		}
	}

	/**
	 * 承認判定
	 *
	 * シグナルとクラスタイプの一致するニューロンを検索する
	 *
	 * @param signalData
	 * @param classType
	 * @return
	 */
	public static NerveIF searchNerve(SignalDataIF signalData, Class<?> classType) {
		synchronized(_nerveMap) {
			Iterator<NerveIF> ite = _nerveMap.keySet().iterator();
			while (ite.hasNext()) {
				NerveIF realNerve = ite.next();
				// The class match is exact, so an instance of a subclass of classType does not
				// match.
				if (realNerve.getClass().equals(classType)) {
					if (realNerve.getSignalData().equals(signalData))
						return realNerve;
				}
			}
		}
		return null;
	}
	public static NerveIF searchNerveExclude(SignalDataIF signalData, Class<?> classType) {
		synchronized(_nerveMap) {
			Iterator<NerveIF> ite = _nerveMap.keySet().iterator();
			while (ite.hasNext()) {
				NerveIF realNerve = ite.next();
				// The inverse of the class filter above: this returns the first nerve whose exact
				// class differs from classType but whose signal data is equal.
				if (realNerve.getClass().equals(classType) == false) {
					if (realNerve.getSignalData().equals(signalData))
						return realNerve;
				}
			}
		}
		return null;
	}

	/**
	 * ニューロンをリストから検索する。
	 *
	 * @param signalData
	 * @return
	 */
	public static NerveIF searchNerve(SignalDataIF signalData) {
		synchronized(_nerveMap) {
			Iterator<NerveIF> ite = _nerveMap.keySet().iterator();
			while (ite.hasNext()) {
				NerveIF realNerve = ite.next();
				if (realNerve.getSignalData().equals(signalData))
					return realNerve;
			}
		}
		return null;
	}

	/**
	 * ニューロンをリストから複数検索する
	 *
	 * @param signalDataList
	 * @return
	 */
	public static List<NerveIF> searchNerve(List<SignalDataIF> signalDataList) {
		// Null or empty input returns null rather than an empty list; signals with no registered
		// nerve are skipped, so three signals of which one is unknown give a list of two nerves.
		if (signalDataList == null || signalDataList.size() == 0)
			return null;

		List<NerveIF> nerveList = new ArrayList<NerveIF>(3);
		for (SignalDataIF signalData : signalDataList) {
			// Each element runs its own locked scan, so the registry can change between elements.
			NerveIF nerve = searchNerve(signalData);
			if (nerve != null)
				nerveList.add(nerve);
		}
		return nerveList;
	}

	/** IDからニューロンインスタンスを取得する */
	public static NerveIF searchNerve(long value) {
		synchronized(_nerveMap) {
			Iterator<NerveIF> ite = _nerveMap.keySet().iterator();
			while (ite.hasNext()) {
				NerveIF realNerve = ite.next();
				if (value == realNerve.getId())
					return realNerve;
			}
		}
		return null;
	}

	/** 指定のIDのニューロンを無効化する */
	public static void invalidationNerve(long value) {
		// The nerve holding this id is swapped for a copy of the DefaultNerveImpl instance that
		// carries the same id, so id lookups still find an entry, now the default nerve, with a
		// fresh timestamp.
		synchronized(_nerveMap) {
			Iterator<NerveIF> ite = _nerveMap.keySet().iterator();
			while (ite.hasNext()) {
				NerveIF realNerve = ite.next();
				if (value == realNerve.getId()) {
					_nerveMap.remove(realNerve);

					DefaultNerveImpl invalideNerve = DefaultNerveImpl.getInstance().copy();
					invalideNerve.overrideId(value);
					_nerveMap.put(invalideNerve, System.currentTimeMillis());

					// The map has just been modified, so the iterator must not be advanced again;
					// leaving here avoids a ConcurrentModificationException.
					break;
				}
			}
		}
	}

	/**
	 * 承認判定
	 *
	 * 引数のsignalDataと一致するSignalDataを持つニューロンを検索する
	 *
	 * @param signalData
	 * @return
	 */
	public static NerveIF searchNerveForSignalData(SignalDataIF signalData) {
		// The same first-match scan on equal signal data as searchNerve(SignalDataIF).
		synchronized(_nerveMap) {
			Iterator<NerveIF> ite = _nerveMap.keySet().iterator();
			while (ite.hasNext()) {
				NerveIF realNerve = ite.next();
				if (realNerve.getSignalData().equals(signalData))
					return realNerve;
			}
		}
		return null;
	}

	/** ニューロン情報ダンプを文字列で取得 */
	public static String getNerveDumpString() {
		StringBuilder sb = new StringBuilder();

		synchronized(_nerveMap) {
			Iterator<NerveIF> ite = _nerveMap.keySet().iterator();
			while (ite.hasNext()) {
				NerveIF nerve = ite.next();
				// Exact class checks pick which flag applies; a nerve of any other class is always
				// passed on to makeNerveDumpString.
				if (NerveImpl.class == nerve.getClass()) {
					if (_debugViewNerve == false)
						continue;

				} else if (DesireNerveImpl.class == nerve.getClass()) {
					if (_debugViewDesireNerve == false)
						continue;
				} else if (DesireNerveAbstractImpl.class == nerve.getClass()) {
					if (_debugViewAbstractDesireNerve == false)
						continue;
				} else if (PhysicalDesireNerveImpl.class == nerve.getClass()) {
					if (_debugViewPhysicalNerve == false)
						continue;
				} else if (PartsNerveImpl.class == nerve.getClass()) {
					if (_debugViewPartsNerve == false)
						continue;
					// Parts nerves are shown only when both the parts flag and the general nerve
					// flag are on.
					if (_debugViewNerve == false)
						continue;
				}

				makeNerveDumpString(nerve, sb);
			}
		}
		return sb.toString();
	}

	/**
	 * Appends one block per nerve: its class name and toString, optionally its temptation string,
	 * optionally each nerve on the other side of its associations with a count, and then a
	 * separator line.
	 */
	private static void makeNerveDumpString(NerveIF nerve, StringBuilder sb) {
		/** 出力IDによるフィルタリング */
		if (nerve instanceof DesireNerveImpl) {
			DesireNerveImpl desire = (DesireNerveImpl)nerve;
			// Desire nerves are dropped unless the class of their output id was registered through
			// addDebugOutputID.
			if (_debugOutputIDList.contains(desire.getOutputId().getClass()) == false)
				return;
		}

		sb.append(nerve.getClass().getSimpleName() + " : " + nerve + "\n");


		if (_debugTemptView) {
			// ベースな情報
			sb.append(nerve.debugTemptationString() + "\n");
		}


		List<AssociationIF> list = nerve.getAssociationList();
		// デュープチェック
		Map<NerveIF, Integer> map = new HashMap<NerveIF, Integer>();
		// The association list is locked while it is walked so that it cannot change
		// mid-iteration.
		synchronized(list) {
			for (AssociationIF association : list) {
				NerveIF tempNerve = association.getReverseNerve(nerve);
				Integer iRepeat = map.get(tempNerve);
				if (iRepeat == null) {
					map.put(tempNerve, new Integer(1));
				}
				else {
					int i = iRepeat+1;
					map.put(tempNerve, new Integer(i));
				}
			}
		}

		if (_debugReverseNerveView) {
			Iterator<NerveIF> nerveIterator = map.keySet().iterator();
			while (nerveIterator.hasNext()) {
				NerveIF tempNerve = nerveIterator.next();
				sb.append("    |--> Revers nerve : [ID=" + tempNerve.getId() + "] " + tempNerve.getSignalData().toString());
				if (map.get(tempNerve) > 1)
					sb.append(" : duplication=" + map.get(tempNerve));
				sb.append("\n");
			}
		}
		sb.append("-------------------------------------------------------------------------------------\n");
	}
}
