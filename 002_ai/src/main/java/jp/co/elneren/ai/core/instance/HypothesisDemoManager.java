/*
 * Keeps a rolling history of up to the 20 newest desires that produced an output, with a running
 * count and the gap between the last two records. record appends, recordForSignal records at most
 * once per signal unique id, and setSelected, called from DesireInstanceManager.getMaxDesire,
 * discards the history when the selected desire changes. Readers get a copy through getHistory or
 * take the list and clear it through drainHistory.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * What desire signal made an output ?
 * This must be "CELEBRATED" by it...
 *
 */
public class HypothesisDemoManager {

	private static DesireNerveIF selectedDemo = null;
	private static List<DesireNerveIF> demoHistory = null;

	/**
	 * Counts every record since class load; clearHistory and drainHistory leave it untouched.
	 */
	private static int demoCount = 0;

	// 連続的な実行周期
	private static long lastTimeMillis = System.currentTimeMillis();
	private static long intervalMillis = 0L;

	private static long lastUniqueId = 0L;

	public static synchronized void record(DesireNerveIF dnif) {

		if( dnif.getOutputId().isDataSynthetic() ) {
			// 合成データは計上しない
			return;
		}
		if( demoHistory == null ) {
			demoHistory = new ArrayList<DesireNerveIF>(5);
		}
		synchronized (demoHistory) {
			demoHistory.add(dnif);
			demoCount++;
			long currentTimeMillis = System.currentTimeMillis();
			// The interval is the gap since the previous record, or since class load for the first
			// one.
			intervalMillis = currentTimeMillis - lastTimeMillis;
			lastTimeMillis = currentTimeMillis;

			if( demoHistory.size() > 20 ) {
				// The 21st record drops the oldest, so the newest 20 remain.
				demoHistory.remove(0); // 20件より古いものは記録しない
			}
		}
	}

	public static void recordForSignal(AbstractDataCooperationSignal signal, DesireNerveIF dnif) {

		// Only a repeat of the immediately preceding signal id is ignored: signals 1, 2, 1 are
		// recorded three times.
		if (HypothesisDemoManager.lastUniqueId == signal.getUniqueId()) {
			// 既に登録されていれば成功記録を実行しない
			return;
		}
		else {
			HypothesisDemoManager.lastUniqueId = signal.getUniqueId();
		}

		record(dnif);
	}

	public static synchronized List<DesireNerveIF> getHistory() {
		if( demoHistory == null ) {
			return null;
		}
		List<DesireNerveIF> list = null;
		synchronized (demoHistory) {
			list = new ArrayList<DesireNerveIF>(demoHistory);
		}
		return list;
	}

	public static synchronized List<DesireNerveIF> drainHistory() {
		if( demoHistory == null ) {
			return null;
		}
		List<DesireNerveIF> list = null;
		synchronized (demoHistory) {
			list = demoHistory;
			demoHistory = null;
			// Clearing the selection too means the next setSelected after new records keeps them
			// instead of discarding them.
			selectedDemo = null;
		}
		return list;
	}

	public static synchronized DesireNerveIF getLatest() {
		if( demoHistory == null ) {
			return null;
		}
		synchronized (demoHistory) {
			if( demoHistory.size() == 0 ) {
				return null;
			}
			DesireNerveIF dnif = demoHistory.get(demoHistory.size() - 1);
			return dnif;
		}
	}

	public static synchronized void setSelected(DesireNerveIF dnif) {
		if( demoHistory == null ) {
			return;
		}
		synchronized (demoHistory) {
			// 前回と異なる場合、経験をリセット
			if( selectedDemo != dnif ) {
				if( selectedDemo != null ) {
					demoHistory = null; // create new history list
				}
				selectedDemo = dnif;
			}
		}
	}

	public static synchronized void clearHistory() {
		if( demoHistory == null ) {
			return;
		}
		synchronized (demoHistory) {
			demoHistory = null;
		}
	}

	public static int getDemoCount() {
		return demoCount;
	}

	public static long getInterval() {
		return intervalMillis;
	}

	public static String getHistoryText() {
		List<DesireNerveIF> list = getHistory();
		if( list == null ) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		int count = 1;
		for( DesireNerveIF demo : list ) {
			sb.append("<" + count + "> " + demo + "\n");
			count ++;
		}
		return sb.toString();
	}
}
