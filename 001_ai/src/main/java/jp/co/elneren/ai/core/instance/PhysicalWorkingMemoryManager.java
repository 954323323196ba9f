/*
 * Records, in static state, the recent sequence of non-synthetic desire nerves acted on, capped at
 * the last twenty, with the current max pleasure and the sequence's timing. When a recorded nerve
 * carries a pleasure equal to the max pleasure, a snapshot of the sequence is kept as the
 * pre-hypothesis plan. Replacing the max pleasure discards both lists, and
 * getDemonstrativePlanAndClear hands the recorded list to the caller and resets state. Public
 * methods that touch the lists are synchronized on the class and take each list's monitor inside
 * that lock.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.PleasureIF;

public class PhysicalWorkingMemoryManager {

	private static PleasureIF _maxPleasure = null;

	/** 記録アクションプラン */
	private static List<DesireNerveIF> _physicalPlanList = null;

	/** 大快到達時のアクションプランの写し */
	private static List<DesireNerveIF> _preHypothesisPlanList = null;

	/**
	 * Counts every recorded nerve; neither clearTime nor the clearing methods reset it.
	 */
	private static int _addCounter = 0;
	private static long _firstActionTime = System.currentTimeMillis();
	private static long _totalActionTime = 0;

	/**
	 * Nerves whose output id reports synthetic data are never recorded; the plan list is created
	 * lazily on the first record.
	 */
	public static synchronized void recodePlanTip(DesireNerveIF desireNerve) {
		// ＳＹＮＴＨＥＴＩＣは除外
		if (desireNerve.getOutputId().isDataSynthetic())
			return;

		/** １)推測ロギング */
		if (_physicalPlanList == null)
			_physicalPlanList = new ArrayList<DesireNerveIF>(5);
		synchronized(_physicalPlanList) {

			noSyncRecodePlanTip(desireNerve);
		}

		/** ２）大快到達時のプラン保存 */
		List<PleasureIF> copyPleasureList = desireNerve.getCopyPleasureList();
		if (copyPleasureList == null)
			return;
		// With no max pleasure set, only the recording step runs.
		if (_maxPleasure == null)
			return;

		// Each matching pleasure takes the snapshot again, so the saved copy always holds the full
		// list including this nerve.
		for (PleasureIF execPleasure : copyPleasureList) {
			// maxPleasureを同じならば
			if (_maxPleasure.equals(execPleasure) == false)
				continue;

			List<DesireNerveIF> hypothesisPlanList = null;
			if (_physicalPlanList == null)
				continue;

			synchronized(_physicalPlanList) {
				hypothesisPlanList = new ArrayList<DesireNerveIF>(_physicalPlanList);
			}

			// 初回
			if (_preHypothesisPlanList == null) {
				_preHypothesisPlanList = new ArrayList<DesireNerveIF>(hypothesisPlanList);

			} else {
				synchronized(_preHypothesisPlanList) {
					_preHypothesisPlanList = new ArrayList<DesireNerveIF>(hypothesisPlanList);
				}
			}
		}
	}

	/**
	 * The caller must hold the list's lock. Once the size exceeds 20 the oldest entry is dropped,
	 * so at most 20 remain. The start time is stamped when the list holds one entry, and the total
	 * is now minus that start: a first record at 1000 ms and a latest at 1600 ms give 600.
	 * Trimming keeps the size at 20, so the start time is not stamped again.
	 */
	private static void noSyncRecodePlanTip(DesireNerveIF desireNerve) {
		_physicalPlanList.add(desireNerve);
		_addCounter++;

		long time = System.currentTimeMillis();
		if (_physicalPlanList.size() == 1) {
			_firstActionTime = time;
		}
		_totalActionTime = time - _firstActionTime;

		if (_physicalPlanList.size() > 20) {
			_physicalPlanList.remove(0);
		}
	}

	/**
	 * Copy Physical Plan List.
	 *
	 * @return
	 */
	public static synchronized List<DesireNerveIF> getCopyDemonstrativingPlan() {
		if (_physicalPlanList == null)
			return null;

		synchronized(_physicalPlanList) {
			return new ArrayList<DesireNerveIF>(_physicalPlanList);
		}
	}

	/**
	 * Pleasureが達したデモンストレイティングプラン取得。戦況把握モードは除外。
	 *
	 * Pleasureが達した場合アクセス対象となる。
	 * 且つそのタイミングでPlan Listは値を持っているので初期化メソッドを呼び出し空にする。
	 */
	public static synchronized List<DesireNerveIF> getDemonstrativePlanAndClear() {

		// 直前プランの記録をクリアする。
		if (_preHypothesisPlanList != null) {
			synchronized(_preHypothesisPlanList) {
				_preHypothesisPlanList = null;
			}
		}

		if (_physicalPlanList != null) {
			List<DesireNerveIF> hypothesisPlanList = null;
			synchronized(_physicalPlanList) {
				// The live list itself is returned, not a copy; nulling the field detaches it, so
				// the next record starts a new list.
				hypothesisPlanList = _physicalPlanList;
				_physicalPlanList = null;
				_maxPleasure = null;
				clearTime();
			}

			return hypothesisPlanList;
		}

		return null;
	}

	/**
	 * Copy Pre Physical Plan List.
	 *
	 * @return
	 */
	public static synchronized List<DesireNerveIF> getCopyPreDemonstrativingPlan() {
		if (_preHypothesisPlanList == null)
			return null;

		synchronized(_preHypothesisPlanList) {
			return new ArrayList<DesireNerveIF>(_preHypothesisPlanList);
		}
	}

	public static synchronized DesireNerveIF getLastActionDesireNerve() {
		if (_physicalPlanList == null)
			return null;

		synchronized(_physicalPlanList) {
			if (_physicalPlanList.size() == 0)
				return null;

			return _physicalPlanList.get(_physicalPlanList.size()-1);
		}
	}


	/** 大快が変化した場合、記録中のプランを破棄して大快を置き換える。 */
	public static synchronized void changeMaxPleasure(PleasureIF newMaxPleasure) {
		// This is a reference comparison, so an equal but distinct pleasure object still counts as
		// a change. Going from null to a pleasure keeps the recorded plans; only replacing or
		// clearing an existing pleasure discards them.
		if (_maxPleasure != newMaxPleasure) {
			if (_maxPleasure != null) {
				if (_physicalPlanList != null) {
					synchronized(_physicalPlanList) {
						_physicalPlanList = null;
					}
				}
				if (_preHypothesisPlanList != null) {
					synchronized(_preHypothesisPlanList) {
						_preHypothesisPlanList = null;
					}
				}
				clearTime();
			}

			// The new pleasure's history is cleared before it becomes the target.
			if (newMaxPleasure != null)
				newMaxPleasure.clearHistory();

			_maxPleasure = newMaxPleasure;
		}
	}

	public static synchronized void clearDemonstrativePlan() {
		if (_physicalPlanList == null)
			return;

		synchronized(_physicalPlanList) {
			_physicalPlanList = null;
			clearTime();
		}
	}

	public static int getAddCounter() {
		return _addCounter;
	}
	public static long getTotalActionTime() {
		return _totalActionTime;
	}

	/**
	 * Zeroes the timing; the next record that starts a new list stamps the start time again.
	 */
	private static void clearTime() {
		_firstActionTime = 0;
		_totalActionTime = 0;
	}


	/**
	 * Numbers entries from 1, listing the recorded plan and then the pre-hypothesis snapshot under
	 * its own heading; a section is left out when its list is null.
	 */
	public static String dumpDemonstrativingPlan() {
		List<DesireNerveIF> desireNerveList = getCopyDemonstrativingPlan();
		List<DesireNerveIF> cantCarryOutDesireNerveList = getCopyPreDemonstrativingPlan();

		StringBuilder sb = new StringBuilder();
		if (desireNerveList != null) {
			sb.append("<< Record History >>\n");

			int i = 1;
			for (DesireNerveIF desireNerve : desireNerveList) {
				sb.append("<" + i + "> " + desireNerve + "\n");

				i++;
			}
		}

		if (cantCarryOutDesireNerveList != null) {
			sb.append("\n");
			sb.append("<< Can't carry out Record History >>\n");

			int i = 1;
			for (DesireNerveIF desireNerve : cantCarryOutDesireNerveList) {
				sb.append("<" + i + "> " + desireNerve + "\n");

				i++;
			}
		}

		return sb.toString();
	}
}
