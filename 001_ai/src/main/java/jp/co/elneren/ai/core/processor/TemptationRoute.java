/*
 * Spreads temptation levels for a desire backwards through reverse nerve links, one level lower
 * per hop, and keeps the levels consistent when two nerves are joined. buildTemptation links the
 * desire at the start level and recurses through searchNewTemptationRoute, which returns reverse
 * neighbours with no level or a lower one. naturalLoss uses the static _lossId cursor, guarded by
 * syncObj, to visit one nerve id per call. getShortestDistance runs a bounded depth-first search
 * over reverse links.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;

public class TemptationRoute {

	private static final Object syncObj = new Object();

	private static long _lossId = 1; // 自然忘却で次に調べるnerveのID

	public static void buildTemptation(DesireNerveIF desireNerve,
			long startLevel) {
		desireNerve.linkTemptation((NerveIF) desireNerve, startLevel);
		buildTemptation(desireNerve, (NerveIF) desireNerve, startLevel);
	}

	/***
	 * 誘惑ルートを作成する
	 * 
	 * @param desireNerve
	 * @param startNerve
	 *            nerveの逆配列を前の欲求として繋げる
	 * @param startLevel
	 *            レベルが一フラクタルごとに下がる
	 */
	public static void buildTemptation(DesireNerveIF desireNerve,
			NerveIF startNerve, long startLevel) {
		// The level drops by one per call, so recursion depth is bounded by startLevel. Example:
		// start 3 links the first ring at 2 and the second ring at 1, then stops.
		if (startLevel <= 1)
			return; // 正常終了
		startLevel = startLevel - 1;
		List<NerveIF> nerveList = searchNewTemptationRoute(desireNerve,
				startNerve, startLevel);
		if (nerveList != null) {
			for (NerveIF nerve : nerveList) {
				desireNerve.linkTemptation(nerve, startLevel);
				buildTemptation(desireNerve, nerve, startLevel);
			}
		} else {
			return;
		}
	}

	/***
	 * desireNerveを作り出すための新たしい誘惑ルートを探す
	 * 
	 * @param desireNerve
	 * @param startNerve
	 *            このnerveに対する逆配列を探す
	 * @param startLevel
	 *            このレベルに満たないnerveだけを返却する
	 * @return 新たに見つかったnerveの逆配列
	 */
	public static List<NerveIF> searchNewTemptationRoute(
			DesireNerveIF desireNerve, NerveIF startNerve, Long startLevel) {
		// startLevel must not be null, since it is unboxed in the comparison below.
		List<NerveIF> addNerveList = startNerve.getReverseNerveList();
		List<NerveIF> returnList = null;
		if (addNerveList != null) {
			for (NerveIF nerve : addNerveList) {
				Long temptationLevel = nerve.getTemptation(desireNerve);
				if (temptationLevel == null) {
					if (returnList == null)
						returnList = new ArrayList<NerveIF>(5);
					returnList.add(nerve);
				} else {
					if (temptationLevel < startLevel) {
						// 自分のレベルより低い場合は、新たなルート発見
						if (returnList == null)
							returnList = new ArrayList<NerveIF>(5);
						returnList.add(nerve);
					}
				}
			}
			return returnList;
		} else {
			// 下位の誘惑ルートは無し
			return returnList;
		}
	}

	/***
	 * 2つのnerveを双方向につなげる。レベルを一段階下げる
	 */
	public static void joinTemptationRouteW(NerveIF nerve1, NerveIF nerve2) {
		if (nerve1 == nerve2)
			return;
		joinTemptationRoute(nerve1, nerve2);
		joinTemptationRoute(nerve2, nerve1);
	}

	/**
	 * Raises nerve2 to nerve1's level minus one for each desire keyed on nerve1, when that is
	 * positive and above nerve2's level, where missing counts as 0. Example: levels 4 and 2 link
	 * nerve2 at 3 and spread from there.
	 */
	private static void joinTemptationRoute(NerveIF nerve1, NerveIF nerve2) {
		if (nerve1 == null || nerve2 == null)
			return;
		List<DesireNerveIF> keyList = nerve1.getTemptationKeyList();
		if (keyList != null) {
			for (DesireNerveIF desireNerve : keyList) {
				// Each key of nerve1 must have a level on nerve1, since the value is unboxed.
				long level1 = nerve1.getTemptation(desireNerve) - 1;
				long level2 = (nerve2.getTemptation(desireNerve) == null ? 0
						: nerve2.getTemptation(desireNerve));
				if (level1 > level2 && level1 > 0) {
					// nerve1より小さい場合
					// 自分のレベルより低い場合は、新たなルート発見
					desireNerve.linkTemptation(nerve2, level1);
					buildTemptation(desireNerve, nerve2, level1);
				}
			}
		}
	}

	public static void naturalLoss() {
		synchronized (syncObj) {
			NerveIF nerve = NerveInstanceManager.searchNerve(_lossId);
			if (nerve == null) {
				// Once the cursor reaches the max id on an empty slot, it resets to 1 and this
				// call changes nothing.
				if (NerveImpl.getMaxId() <= _lossId) {
					// とうたつしてしまったのでリセット
					_lossId = 1l;
					return;
				} else {
					while (nerve == null) {
						_lossId = _lossId + 1;
						nerve = NerveInstanceManager.searchNerve(_lossId);
					}
				}
			}
			if (nerve.isEnvironmentDesire()) {
				DesireNerveIF desireNerve = (DesireNerveIF) nerve;
				// The change is minus isPleasure().
				desireNerve
						.changeDesireElectricPotential(desireNerve.isPleasure()
								* -1);
			}
			_lossId = _lossId + 1;
		}
	}

	/**
	 * Counts reverse hops from startNerve to targetNerve, or returns null when none is found.
	 * Callers start presentDistance at 0, and branches at or beyond shortestDistance are not
	 * expanded. Example: start, X, target gives 2.
	 */
	public static Long getShortestDistance(NerveIF startNerve,
			NerveIF targetNerve, long presentDistance,
			long shortestDistance) {
		List<NerveIF> reverseNerveList = startNerve.getReverseNerveList();
		if (reverseNerveList == null)
			return null;
		presentDistance = presentDistance + 1;
		if (presentDistance == 1) {
			for (NerveIF nerve : reverseNerveList) {
				if (nerve == targetNerve) {
					return new Long(1);
				}
			}
		}
		Long returnDistance = null;
		for (NerveIF nerve : reverseNerveList) {
			if (nerve == targetNerve) {
				returnDistance = presentDistance;
				break;
			} else if (presentDistance >= shortestDistance) {
				continue;
			} else {
				Long distance = getShortestDistance(nerve, targetNerve,
						presentDistance, shortestDistance);
				if (distance == null) {
					continue;
				}
				// Keeps the smallest distance found so far, which also tightens the bound for
				// later siblings.
				shortestDistance = (shortestDistance < distance ? shortestDistance
						: distance);
				returnDistance = shortestDistance;
			}
		}
		return returnDistance;
	}

}
