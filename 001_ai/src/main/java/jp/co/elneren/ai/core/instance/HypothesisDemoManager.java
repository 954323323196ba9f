/*
 * Keeps one process-wide record of the desire nerves passed in, holding only the latest 20, plus a
 * failed-history snapshot. The snapshot is replaced whenever a recorded nerve predicts the target
 * pleasure. record is the entry point, and recordForSignal skips repeated signal ids before
 * calling it. setTargetPleasure must give a non-null pleasure before record sees a nerve with a
 * non-null prediction list, because record calls equals on the target. Switching target,
 * pollHistory and clearHistory drop lists and reset timers, while the getters hand out copies.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * <p>欲求の推移の履歴を管理する。</p>
 */
public class HypothesisDemoManager
{
	/**
	 * Compared against each recorded nerve's predicted pleasures; null until setTargetPleasure,
	 * and set back to null by pollHistory.
	 */
	static private PleasureIF targetPleasure = null;
	/*
	 * 再生可能欲求ニューロンリスト
	 */
	static private List<DesireNerveIF> recordHistory = null;

	/*
	 * 再生不能欲求ニューロンリスト
	 */
	static private List<DesireNerveIF> failedHistory = null;

	/*
	 * 再生した回数
	 */
	static private int recordCount = 0;

	/*
	 * 再生を使用とした時刻
	 */
	static private long historyStartTime = System.currentTimeMillis();

	/*
	 * 最後に記録した時刻
	 */
	static private long lastRecordTime = System.currentTimeMillis();

	/*
	 * 再生している時間
	 */
	static private long elapsedTime = 0;

	/**
	 * Starts at 0, so a signal whose unique id is 0 is skipped on the very first call.
	 */
	static private long lastSignalId = 0;

	/**
	 * <p>履歴を記録する。</p>
	 * @param dnif
	 */
	static synchronized public void record(DesireNerveIF dnif)
	{
		// Synthetic outputs are ignored entirely: no list entry, no count, no timer update and no
		// snapshot.
		if (dnif.getOutputId().isDataSynthetic())
		{
			return;
		}
		/*
		 * 履歴を作成
		 */
		if (recordHistory == null)
		{
			recordHistory = new ArrayList<DesireNerveIF>(5);
		}
		synchronized (recordHistory)
		{
			recordHistory.add(dnif);
			recordCount++;
			long curTime = System.currentTimeMillis();
			// Only the first add into a new list sets the start time, so records at 1000 and 1500
			// ms give an elapsedTime of 500, even after older entries are trimmed.
			if (recordHistory.size() == 1)
			{
				historyStartTime = curTime;
			}
			long constTime = lastRecordTime;
			elapsedTime = curTime - historyStartTime;
			lastRecordTime = curTime;
			// Caps the list at 20: the 21st add drops index 0.
			if (recordHistory.size() > 20)
			{
				recordHistory.remove(0);
			}
		}

		List<PleasureIF> pleasureList = dnif.getCopyPredictionPleasureList();
		if (pleasureList != null)
		{
			for (PleasureIF p : pleasureList)
			{
				// A match replaces failedHistory with a copy of the current records, this nerve
				// included; several matching pleasures just copy again.
				if (targetPleasure.equals(p))
				{
					List<DesireNerveIF> tmpNerve = null;
					if (recordHistory != null)
					{
						synchronized (recordHistory)
						{
							tmpNerve = new ArrayList<DesireNerveIF>(recordHistory);
						}
						if (failedHistory == null)
						{
							failedHistory = new ArrayList<DesireNerveIF>(tmpNerve);
						}
						else
						{
							synchronized (failedHistory)
							{
								failedHistory = new ArrayList<DesireNerveIF>(tmpNerve);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * <p>同じ信号から重複して記録しないようにして、欲求を履歴に記録する。</p>
	 * @param dcs
	 * @param dnif
	 */
	static public void recordForSignal(AbstractDataCooperationSignal dcs, DesireNerveIF dnif)
	{
		// Only consecutive calls with the same id are merged; another signal in between lets the
		// id record again.
		if (lastSignalId == dcs.getUniqueId())
		{
			return;
		}
		lastSignalId = dcs.getUniqueId();
		record(dnif);
	}

	/**
	 * <p>履歴のコピーを取得する。</p>
	 * @return
	 */
	static synchronized public List<DesireNerveIF> getHistory()
	{
		if (recordHistory == null)
		{
			return null;
		}
		synchronized (recordHistory)
		{
			return new ArrayList<DesireNerveIF>(recordHistory);
		}
	}

	/**
	 * <p>現在の履歴を取得したあとクリアする。</p>
	 * @return
	 */
	static synchronized public List<DesireNerveIF> pollHistory()
	{
		if (failedHistory != null)
		{
			synchronized (failedHistory)
			{
				failedHistory = null;
			}
		}
		if (recordHistory != null)
		{
			List<DesireNerveIF> result = null;
			synchronized (recordHistory)
			{
				// Hands over the live list rather than a copy, and also clears the target and the
				// timers; recordCount is kept.
				result = recordHistory;
				recordHistory = null;
				targetPleasure = null;
				resetTimers();
			}
			return result;
		}
		else
		{
			return null;
		}
	}

	/*
	 * TODO 不要かも
	 */
	static synchronized public List<DesireNerveIF> getFailedHistory()
	{
		if (failedHistory == null)
		{
			return null;
		}
		synchronized (failedHistory)
		{
			return new ArrayList<DesireNerveIF>(failedHistory);
		}
	}

	/**
	 * <p>最新の欲求ニューロンを取得する。</p>
	 * @return
	 */
	static synchronized public DesireNerveIF getLatestDesire()
	{
		if (recordHistory == null)
		{
			return null;
		}
		synchronized (recordHistory)
		{
			if (recordHistory.size() == 0)
			{
				return null;
			}

			// The last element is the newest, since add appends.
			return recordHistory.get(recordHistory.size() - 1);
		}
	}

	/**
	 * <p>目標にする快感を設定する。</p>
	 * @param pif
	 */
	static synchronized public void setTargetPleasure(PleasureIF pif)
	{
		// Identity check: passing the same object keeps history. Moving away from a non-null
		// target discards both lists, but the first set from null keeps what was recorded.
		if (targetPleasure != pif)
		{
			if (targetPleasure != null)
			{
				if (recordHistory != null)
				{
					synchronized (recordHistory)
					{
						recordHistory = null;
					}
				}
				if (failedHistory != null)
				{
					synchronized (failedHistory)
					{
						failedHistory = null;
					}
				}
				resetTimers();
			}
			targetPleasure = pif;
		}
	}

	/**
	 * <p>履歴を破棄する。</p>
	 */
	static synchronized public void clearHistory()
	{
		// Unlike pollHistory, this keeps failedHistory and targetPleasure.
		if (recordHistory == null)
		{
			return;
		}
		synchronized (recordHistory)
		{
			recordHistory = null;
			resetTimers();
		}
	}

	/**
	 * <p>再生した回数を取得する。</p>
	 * @return
	 */
	static public int getRecordCount()
	{
		// Counts every accepted record since class load and is never reset.
		return recordCount;
	}

	/**
	 *<p>再生を始めてからの経過時間を取得する。</p>
	 * @return
	 */
	static public long getElapsedTime()
	{
		return elapsedTime;
	}

	/**
	 * The zeroed start time stays unused until the next first record sets it again.
	 */
	static private void resetTimers()
	{
		historyStartTime = 0;
		elapsedTime = 0;
		lastRecordTime = 0;
	}

	/**
	 * <p>履歴の内容を文字列化したものを取得する <br>
	 * (再生可能欲求・再生不能欲求)</p>
	 * @return
	 */
	static public String describeHistory()
	{
		// Each list is copied under the class lock, then formatted without it, with entries
		// numbered from 1 through the nerve's toString.
		List<DesireNerveIF> rList = getHistory();
		List<DesireNerveIF> fList = getFailedHistory();
		StringBuilder sb = new StringBuilder();
		if (rList != null)
		{
			sb.append("<< Record History >>\n");
			int counter = 1;
			for (DesireNerveIF dnif : rList)
			{
				sb.append("<" + counter + "> " + dnif + "\n");
				counter++;
			}
		}
		if (fList != null)
		{
			sb.append("\n");
			sb.append("<< Can't carry out Record History >>\n");
			int counter = 1;
			for (DesireNerveIF dnif : fList)
			{
				sb.append("<" + counter + "> " + dnif + "\n");
				counter++;
			}
		}
		return sb.toString();
	}
}
