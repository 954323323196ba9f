/*
 * Static registry of data cooperation signals keyed by unique id, with every access synchronized
 * on the map. Signals enter through register. Queries then select by time window, by inner or
 * outer flag, by output id or by id order, and removeStaleSignals prunes expired signals with no
 * potential. Most queries return null instead of an empty list when nothing matches, so callers
 * must check for null.
 */
package jp.co.elneren.ai.core.instance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SignalIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * データ協調信号をユニークIDごとに保持する。
 */
public class DataSignalInstanceManager
{
	/**
	 * Registering a signal whose unique id is already present replaces the earlier entry.
	 */
	private static Map<Long, AbstractDataCooperationSignal> signals = new HashMap<Long, AbstractDataCooperationSignal>();

	public static void register(AbstractDataCooperationSignal signal)
	{
		synchronized(signals)
		{
			signals.put(signal.getUniqueId(), signal);
		}
	}

	/**
	 * データ信号の電位が0以下、かつ20秒の稼働時間が経過したデータを物理削除する。
	 */
	public static void removeStaleSignals()
	{
		long now = System.currentTimeMillis();
		// Ids are collected first and removed in a second loop, because removing from the map
		// while iterating its key set would throw ConcurrentModificationException.
		List<Long> removes = new ArrayList<Long>(5);
		synchronized(signals)
		{
			for(Long id : signals.keySet())
			{
				AbstractDataCooperationSignal adcs = signals.get(id);
				if(adcs.getElectricPotential() > 0L) continue;
				// Example: a signal with potential 0 that started 25000 ms ago is removed, while
				// one that started 15000 ms ago is kept.
				if(now - adcs.getStartTime() > 20000L) removes.add(id);
			}
			for(Long id : removes)
			{
				signals.remove(id);
			}
		}
	}

	/**
	 * 内部信号でない信号データを、IDの降順で返す。引数は参照されない。
	 */
	public static List<SignalDataIF> getOuterSignalData(boolean includeInner, boolean massive)
	{
		synchronized(signals)
		{
			List<Long> order = null;
			for(Long l : signals.keySet())
			{
				if(order == null) order = new ArrayList<Long>();
				order.add(l);
			}
			// With no signals at all, the method returns null; it also returns null when every
			// signal is inner.
			if(order == null) return null;
			Collections.sort(order);
			// Sorting ascending and then reversing gives descending ids, so keys 3, 1, 2 come out
			// as 3, 2, 1.
			Collections.reverse(order);

			List<SignalDataIF> data = null;
			for(Long l : order)
			{
				AbstractDataCooperationSignal adcs = signals.get(l);
				if(!adcs.getSignalData().isInner())
				{
					if(data == null) data = new ArrayList<SignalDataIF>();
					data.add(adcs.getSignalData());
				}
			}
			return data;
		}
	}

	/**
	 * 自分より先に生成された外部入力データ協調信号を抽出する。
	 * 上限を設定し、自身の生成時間から一定時間以上前の自身に近いものは削除する
	 */
	public static List<AbstractDataCooperationSignal> getPrecedingSignals(SignalIF sif)
	{
		synchronized(signals)
		{
			long start = sif.getStartTime();
			List<Long> order = null;
			for(Long l : signals.keySet())
			{
				// Candidates are outer signals whose unique id is smaller than that of the given
				// signal.
				if(!signals.get(l).getSignalData().isInner() && sif.getUniqueId() > signals.get(l).getUniqueId())
				{
					if(order == null) order = new ArrayList<Long>(5);
					order.add(l);
				}
			}
			if(order == null) return null;
			Collections.sort(order);
			Collections.reverse(order);

			List<AbstractDataCooperationSignal> ret = null;
			Iterator<Long> iterator = order.iterator();
			int i = 0;
			// Only the five highest candidate ids are examined, and a skipped candidate still uses
			// up a slot. If ids 9 to 5 are examined and id 9 started 6000 ms before the given
			// signal, only four are returned, even if id 4 is recent.
			while(i < 5 && iterator.hasNext())
			{
				i++;
				AbstractDataCooperationSignal adcs = signals.get(iterator.next());
				// A candidate that started after the given signal gives a negative difference and
				// is kept.
				if(start-adcs.getStartTime() < 5000L)
				{
					if(ret==null)
					{
						ret = new ArrayList<AbstractDataCooperationSignal>(5);
					}
					ret.add(adcs);
				}
			}
			return ret;
		}
	}

	public static List<AbstractDataCooperationSignal> getSignalsAfter(long impliment)
	{
		// Keeps later signals that have an output id, including inner ones.
		return filterSignalsAfter(impliment, true, false, true);
	}


	public static List<AbstractDataCooperationSignal> getAllSignalsAfter(long impliment)
	{
		// Keeps every later signal, inner or outer, with or without an output id.
		return filterSignalsAfter(impliment, false, false, false);
	}

	private static List<AbstractDataCooperationSignal> filterSignalsAfter(long impliment,
	                                                                      boolean requireOutputId,
	                                                                      boolean reserved,
	                                                                      boolean includeInner)
	{
		synchronized(signals)
		{
			List<AbstractDataCooperationSignal> list = null;
			Iterator<Long> iterator = signals.keySet().iterator();
			while(iterator.hasNext())
			{
				long l = iterator.next();
				AbstractDataCooperationSignal adcs = signals.get(l);
				// A negative difference means the signal started strictly after the given time; an
				// equal start time is excluded.
				if(impliment-adcs.getStartTime() < 0L)
				{
					if((!requireOutputId || adcs.getSignalData().getOutputId() != null) &&
					   (includeInner || !adcs.getSignalData().isInner()))
					{
						if(list == null) list = new ArrayList<AbstractDataCooperationSignal>(5);
						list.add(adcs);
					}
				}
			}
			return list;
		}
	}

	/**
	 * 最新のデータ信号の集合を返す。タイミングによっては、残留データなどあります。
	 */
	public static List<AbstractDataCooperationSignal> getRecentSignals()
	{
		synchronized(signals)
		{
			long recent = System.currentTimeMillis();
			List<AbstractDataCooperationSignal> list = null;
			for(Long l : signals.keySet())
			{
				AbstractDataCooperationSignal adcs = signals.get(l);
				// The window is 5000 ms before the current time, measured when the lock is taken.
				if(recent - adcs.getStartTime() < 5000)
				{
					if(list == null) list = new ArrayList<AbstractDataCooperationSignal>(5);
					list.add(adcs);
				}
			}
			return list;
		}
	}

	/**
	 * 新規で受け取った信号があるか。
	 */
	public static boolean hasRecentSignal()
	{
		// Sleeps one second before checking, so every call blocks its caller for at least that
		// long.
		try{Thread.sleep(1000L);}catch(Exception e){e.printStackTrace();}
		synchronized(signals)
		{
			long recent = System.currentTimeMillis();
			for(Long l : signals.keySet())
			{
				AbstractDataCooperationSignal adcs = signals.get(l);
				if(recent - adcs.getStartTime() < 5000) return true;
			}
			return false;
		}
	}

	public static String dump()
	{
		synchronized(signals)
		{
			StringBuilder sb = null;
			Iterator<Long> iterator = signals.keySet().iterator();
			sb = new StringBuilder();
			while(iterator.hasNext())
			{
				long l = iterator.next();
				AbstractDataCooperationSignal adcs = signals.get(l);
				// Only signals with positive potential are written, each followed by a separator
				// line; if none qualify, the result is an empty string.
				if(adcs.getElectricPotential() > 0)
				{
					sb.append(adcs.getSignalData().toString() + "\n[" +
							"EPotential=" + adcs.getElectricPotential() + "]\n");
					sb.append("" +
							"********************************************************************" +
							"" + "\n");
				}
			}
			return sb.toString();
		}
	}
}
