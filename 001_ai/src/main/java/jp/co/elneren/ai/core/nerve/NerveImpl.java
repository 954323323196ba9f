/*
 * Base nerve that holds a signal, a numeric ID, the associations linking it to other nerves, a
 * per-desire temptation level map, a creative flag and a firing count. The association list and
 * the temptation map are each guarded by synchronizing on the collection itself, and
 * getAssociationList and getTemptationMap hand out those live collections. Equality accepts the
 * same instance, the same ID or equal signal data, except while AICoreMemoryFile reports memory
 * input, when only identity counts. hashCode is a constant so that it stays consistent with that
 * loose equality.
 */
package jp.co.elneren.ai.core.nerve;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.external.human.HumanWordsIF;
import jp.co.elneren.ai.external.memory.AICoreMemoryFile;

public class NerveImpl implements NerveIF, Serializable, HumanWordsIF {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared by all nerves; setMaxId moves it so the next nerve created gets the given value plus
	 * one.
	 */
	private static AtomicLong LOCK_ID_COUNTER = new AtomicLong(0);

	/**
	 * Assigned in the field initializer, so every nerve, through any subclass constructor, takes
	 * the next counter value; the first nerve gets 1.
	 */
	private long _id = LOCK_ID_COUNTER.incrementAndGet();
	private List<AssociationIF> _associationList = new ArrayList(5);
	private SignalDataIF _signalData = null;
	private boolean _creative = false;
	private Map<DesireNerveIF, Long> _temptationMap = new HashMap();

	/**
	 * Counts firings starting from 1, not 0.
	 */
	private long _frequency = 1;
	
	/**
	 * コンストラクタ。
	 * @param signalData
	 */
	public NerveImpl(SignalDataIF signalData) {
		_signalData = signalData;
	}
	
	public static long getMaxId() {
		return LOCK_ID_COUNTER.get();
	}

	public static void setMaxId(long id) {
		LOCK_ID_COUNTER.set(id);
	}

	/**
	 * IDを取得。
	 * @return	ID。
	 */
	@Override
	public long getId() {
		return _id;
	}

	/**
	 * 通常はしてはいけないが、IDをオーバーライドする。
	 * @param id	オーバーライドするID。
	 */
	public void overrideId(long id) {
		// The shared counter is left as it is.
		_id = id;
	}

	/**
	 * アクソンと接続する。
	 * @param association
	 */
	@Override
	public void addAssociation(AssociationIF association) {
		synchronized(_associationList) {
			// An association is kept only when this nerve is its head or foot; others are ignored,
			// and indexOf, using the association's equals, stops duplicates.
			if(this == association.getHeadNerve() || this == association.getFootNerve()) {
				if(_associationList.indexOf(association) < 0) {
					_associationList.add(association);
				}
			}
		}
	}

	/**
	 * アクソンを切断する。
	 * 切断するアクソンが存在しない場合は何もしない。
	 * @param association
	 */
	public void removeAssociation(AssociationIF association) {
		synchronized(_associationList) {
			_associationList.remove(association);
		}
	}

	/**
	 * アクソンを取得。
	 * @return	AssociationIFのリスト。
	 */
	@Override
	public List<AssociationIF> getAssociationList() {
		// Live list, not a copy; iterate it inside synchronized on the same list, as the methods
		// here do.
		return _associationList;
	}

	/**
	 * 逆方向のNerveを取得。
	 * @return	NerveIFのリスト。接続先がない場合はnull。
	 */
	@Override
	public List<NerveIF> getReverseNerveList() {
		
		// Stays null until a non-null association is found, so callers get null rather than an
		// empty list when nothing is linked.
		List<NerveIF> nerveList = null;
		
		if(_associationList != null) {
			synchronized(_associationList) {
				for(AssociationIF association : _associationList) {
					if(association == null) {
						continue;
					}
					if(nerveList == null) {
						nerveList = new ArrayList(5);
					}
					// Each association yields the nerve at its other end relative to this one.
					nerveList.add(association.getReverseNerve(this));
				}
				
				return nerveList;
			}
		}
		return nerveList;
	}

	/**
	 * 自身に接続しているAssociationの割合を返す。
	 * @return	Associationの割合。接続がない場合はnull。
	 */
	@Override
	public Map<AssociationIF, Integer> getAssociationMap() {

		Map<AssociationIF, Integer> map = new HashMap<>();
		
		// Checked before taking the lock; with no associations the result is null instead of an
		// empty map.
		if(_associationList.size() == 0) {
			return null;
		}
		synchronized(_associationList) {
			
			long lSensitiveSum = 0;
			for(AssociationIF association : _associationList) {
				lSensitiveSum = lSensitiveSum + association.getResponseSensitive(this);
			}
			for(AssociationIF association : _associationList) {
				// Each share is this association's sensitivity divided by the total, rounded half
				// up to two places and moved to a percentage. Sensitivities 1 and 3 give 25 and
				// 75, while three equal ones give 33 each, so the shares need not add to 100. A
				// total of 0 gives NaN, which BigDecimal rejects with NumberFormatException.
				double dSensitive = (double)association.getResponseSensitive(this) / (double)lSensitiveSum;
				int iSensitive = new BigDecimal(dSensitive).setScale(2, BigDecimal.ROUND_HALF_UP).movePointRight(2).intValue();
				map.put(association, iSensitive);
			}
			return map;
		}
	}

	/**
	 * SignalDataを取得。
	 * @return	SignalDataIF
	 */
	@Override
	public SignalDataIF getSignalData() {
		return _signalData;
	}

	/**
	 * 該当の欲求に対する欲求レベルを取得する。
	 * @param desireNerve	欲求ニューロン。
	 * @return	欲求レベル。
	 */
	@Override
	public Long getTemptation(DesireNerveIF desireNerve) {
		synchronized(_temptationMap) {
			// Null when no level was ever set for that desire.
			return _temptationMap.get(desireNerve);
		}
	}

	/**
	 * 欲求レベルを設定されているDesireNerveIFのリストを取得する。
	 * @return	DesireNerveIFのリスト。設定がない場合はnull。
	 */
	@Override
	public List<DesireNerveIF> getTemptationKeyList() {
		synchronized(_temptationMap) {
			List<DesireNerveIF> keyList = null;
			// Copies the keys under the lock, returning null for an empty map.
			for(Iterator<DesireNerveIF> ite = _temptationMap.keySet().iterator(); ite.hasNext();) {
				if(keyList == null) {
					keyList = new ArrayList<>(5);
				}
				keyList.add(ite.next());
			}
			return keyList;
		}
	}

	/**
	 * 欲求レベルが最大の欲求を取得する。
	 * @return	欲求ニューロン。正の欲求レベルがない場合はnull。
	 */
	@Override
	public DesireNerveIF getMaxTemptation() {
		synchronized(_temptationMap) {
			DesireNerveIF returnNerve = null;
			// Starting at 0 means only a strictly positive level can win, so levels of 0 or below
			// all give null. Between equal maxima, the first one seen in HashMap order, which is
			// unspecified, wins.
			long max = 0;
			
			for(Iterator<DesireNerveIF> ite = _temptationMap.keySet().iterator(); ite.hasNext();) {
				DesireNerveIF keyNerve = ite.next();
				long level = _temptationMap.get(keyNerve);
				if(max < level) {
					max = level;
					returnNerve = keyNerve;
				}
			}
			return returnNerve;
		}
	}

	/**
	 * 該当の欲求に対する欲求レベルを登録する。
	 * @param desireNerve	欲求ニューロン
	 * @param nextNerve	欲求の一つ前のニューロン。
	 * @param level	欲求レベル。
	 */
	@Override
	public void setTemptation(DesireNerveIF desireNerve, NerveIF nextNerve, long level) {
		synchronized(_temptationMap) {
			// A second call for the same desire replaces the earlier level; keys match through the
			// desire's equals and hashCode.
			_temptationMap.put(desireNerve, level);
		}
	}

	/**
	 * 該当の欲求に対する欲求レベルを削除する。
	 * @param desireNerve	欲求ニューロン。
	 */
	@Override
	public void removeTemptation(DesireNerveIF desireNerve) {
		synchronized(_temptationMap) {
			_temptationMap.remove(desireNerve);
		}
	}

	@Override
	public Map<DesireNerveIF, Long> getTemptationMap() {
		// Live map; callers must hold its lock, as the other methods here do.
		return _temptationMap;
	}

	/**
	 * 環境欲求ニューロン判定。
	 * @return	true:環境欲求ニューロン
	 * 			false:環境欲求ニューロンでない。
	 */
	@Override
	public boolean isEnvironmentDesire() {
		return false;
	}
	
	/**
	 * 本AIが発する出力によるNerveか。
	 * @return	true:本AIの出力によるNerve。「抽象」も環境・本AIともに「具象」も含む。
	 * 			false:本AIの出力でないNerve。「抽象」も環境・本AIともに「具象」も含む。
	 */
	@Override
	public boolean isSourceAI() {
		return false;
	}

	/**
	 * 本物の欲求(具象)なのか？
	 * @return	true:抽象、false:抽象ではなく具象
	 */
	@Override
	public boolean isAbstract() {
		return false;
	}

	@Override
	public boolean isCreative() {
		return _creative;
	}
	
	@Override
	public void setCreative(boolean creative) {
		_creative = creative;
	}

	/**
	 * Nerveの1発火に対し、呼び出し順にカウントされる。
	 * @return	値が代入される前の発火回数
	 */
	@Override
	public long addFrequency() {
		// Post-increment: with the count at 1, the first call returns 1 and leaves 2.
		return _frequency++;
	}
	
	/**
	 * Nerveの発火回数を取得する。
	 * @return	発火回数。
	 */
	@Override
	public long getFrequency() {
		return _frequency;
	}


	/**
	 * 対象オブジェクトと同一か？
	 * 対象オブジェクトと自身のIDもしくはSignalDataが等しい場合は同一とする。
	 * メモリ入力中は同一インスタンスの場合のみ同一とする。
	 * @param target	対象オブジェクト
	 * @return	true:同一
	 * 			false:同一ではない。
	 */
	@Override
	public boolean equals(Object target) {
		// Object.equals, so the same instance is always equal.
		boolean b = super.equals(target);
		if(b) {
			return b;
		}
		
		// While memory input is in progress, only the same instance counts as equal.
		if(AICoreMemoryFile.isInputMemory()) {
			return false;
		}
		
		if(target instanceof NerveImpl) {
			NerveImpl targetNerve = (NerveImpl)target;
			// Either the same ID or equal signal data is enough; subclasses then add their own
			// checks on top.
			if(_id == targetNerve.getId() || this.getSignalData().equals(targetNerve.getSignalData())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * ハッシュオーバーライド。
	 */
	@Override
	public int hashCode() {
		// A constant keeps hashCode consistent with equals, since nerves with different IDs can be
		// equal through their signal data. As a result every nerve falls into one hash bucket, so
		// HashMap lookups keyed by nerves are linear.
		return 0;
	}
	
	/**
	 * 文字列に変換。
	 * @return 文字列
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[ID=").append(_id).append("]")
		  .append("[").append(_signalData).append("]")
		  .append("[creative=").append(_creative).append("]");
		return sb.toString();
	}
	
	/**
	 * 人間の言葉で表現する。
	 * @return	人間の言葉。
	 */
	@Override
	public String getSupposingItSaysInMansWords() {
		return "Nerve";
	}

	/**
	 * Tempt値をデバッグ用文字列で返す。
	 * 
	 * @return	デバッグ用文字列。
	 */
	@Override
	public String debugTemptationString() {
		synchronized(_temptationMap) {
			if(_temptationMap != null) {
				Iterator<DesireNerveIF> ite = _temptationMap.keySet().iterator();
				StringBuilder sb = new StringBuilder();
				sb.append("TemptSize=").append(_temptationMap.size()).append(" : ");
	
				for(; ite.hasNext();) {
					NerveIF nerve = (NerveIF)ite.next();
					sb.append("[ID=").append(nerve.getId()).append(" tempt=").append(_temptationMap.get(nerve)).append("]");
				}
				return sb.toString();
			}
		}
		return null;
	}

}
