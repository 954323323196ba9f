/*
 * Base for pleasure and unpleasure values. Each instance takes a sequential id from a shared
 * static counter, counts how often it occurs, and keeps a list of desire nerves linked in both
 * directions. addDesire also registers this object on the desire, and the two copy methods filter
 * that list, under the list's own lock, down to desires with positive potential. The
 * interpretation and timeout hooks return fixed false answers here, and equals treats any two
 * pleasures as equal, leaving the narrower checks to subclasses.
 */
package jp.co.elneren.ai.core.signal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * <PRE>
 * 一定期間の状態を保持する快、もしくは不快の核評価軸の抽象クラス
 * </PRE>
 *
 */
public abstract class AbstractPleasure implements PleasureIF, Serializable {

	private static final long serialVersionUID = 1L;
	/** 自身を識別する一意なID採番変数 */
	private static AtomicLong LOCK_ID_COUNTER = new AtomicLong(0);
	/** 自身のID */
	private long _id = LOCK_ID_COUNTER.incrementAndGet();
	/** 採番済みの最大IdNumberを返す */
	public static long getMaxId() {
		return LOCK_ID_COUNTER.get();
	}
	/** IdNumberの採番値を設定する */
	public static void setMaxId(long id) {
		LOCK_ID_COUNTER.set(id);
	}
	/** このインスタンスを一意に識別するIdNumberを返す */
	public long getId() {
		return _id;
	}
	/** このインスタンスを一意に識別するIdNumberを上書きセットする */
	public void overrideId(long id) {
		_id = id;
	}

	/** 自身からリンクする欲求 */
	private List<DesireNerveIF> _desireNerveList = null;
	/** 対象快／不快データがそのインスタンス内で発生した回数 */
	private long _frequency = 0;
	/** この快感の原因たる出力ID */
	private OutputIdIF _causeOutputId = null;

	public void setCauseOutputId(OutputIdIF oiif) {
		_causeOutputId = oiif;
	}

	public void addDesire(DesireNerveIF desireNerve) {
		// Locking on this only guards creating the list, so concurrent first calls share one list;
		// the later steps lock on the list itself.
		synchronized(this) {
			if(null == _desireNerveList) {
				_desireNerveList = new ArrayList<DesireNerveIF>();
			}
		}
		synchronized(_desireNerveList) {
			if(!_desireNerveList.contains(desireNerve)) {
				_desireNerveList.add(desireNerve);
				// The back-link is made only when the desire is newly added, so repeating the call
				// leaves both sides unchanged.
				desireNerve.addPleasure(this);
			}
		}
	}
	public List<DesireNerveIF> getDesireList() {
		// The live list is returned rather than a copy, and it stays null until the first
		// addDesire.
		return _desireNerveList;
	}
	public List<DesireNerveIF> getCopyStrongDesireList() {
		if(null == _desireNerveList) {
			return null;
		}
		synchronized(_desireNerveList) {
			List<DesireNerveIF> strongDesireList = null;
			Iterator<DesireNerveIF> iterator = _desireNerveList.iterator();
			while( iterator.hasNext() ) {
				DesireNerveIF desire = iterator.next();
				if( 0 < desire.getDesireElectricPotential() ) {
					if( null == strongDesireList ) {
						// The list is created only on the first match, so null is returned rather
						// than an empty list when no desire has positive potential.
						strongDesireList = new ArrayList<DesireNerveIF> ( 3 );
					}
					strongDesireList.add( desire );
				}
			}
			return strongDesireList;
		}
	}
	/**
	 * 自身が抽象状態でない欲求を取得する。
	 * @return　自身が抽象／本物でない欲求群
	 */
	public List<DesireNerveIF> getCopyStrongNoAbstractDesireList() {
		if(null == _desireNerveList) {
			return null;
		}
		synchronized(_desireNerveList) {
			List<DesireNerveIF> strongDesireList = null;
			Iterator<DesireNerveIF> iterator = _desireNerveList.iterator();
			while( iterator.hasNext() ) {
				DesireNerveIF desire = iterator.next();
				if( !desire.castNerveIF().isAbstract() ) {
					if( 0 < desire.getDesireElectricPotential() ) {
						if( null == strongDesireList ) {
							strongDesireList = new ArrayList<DesireNerveIF> ( 3 );
						}
						strongDesireList.add( desire );
					}
				}
			}
			return strongDesireList;
		}
	}
	/**
	 * 引数で受ける外部・内部の信号データが、自身に影響する信号データ（発火による変化要因）であるかを判断する。
	 * @param signalData 分析される信号データ
	 * @return true=同じ事象であり、自身に影響する信号データ、false=同じあるいは未判定の事象
	 */
	public boolean tryInterpretation(SignalDataIF signalData) {
		return false;
	}
	/**
	 * 履歴を消去する。この実装では何も行わない。
	 */
	public void clearHistory() {
	}
	/** 最終反応から一定時間以上経過したらtrue */
	public boolean isTimeoutHistory() {
		return false;
	}
	/** 快・不快感覚が期待できない場合、あるいは２回目以降の取得の場合にfalse */
	public boolean isGetPleasureTimeout() {
		return false;
	}
	/**
	 * 対象快／不快データがそのインスタンス内で発生した回数をプラス１し、発生前の回数を返す。
	 * @return プラス１する前の発生回数
	 */
	public long addFrequency() {
		// Post-increment: the first call returns 0 and leaves the count at 1.
		return _frequency++;
	}
	/**
	 * 対象快／不快データがそのインスタンス内で発生した回数を返す。
	 * @return 発生回数
	 */
	public long getFrequency() {
		return _frequency;
	}
	/**
	 * 同一インスタンス、あるいは対象が快／不快である場合にtrueとする。
	 * @param target 比較対象快／不快
	 * @return　boolean
	 */
	public boolean equals(Object target) {
		boolean bRet = super.equals(target);
		if(bRet) {
			return bRet;
		}
		if(null == target) {
			return false;
		}
		// Any two pleasure instances compare equal at this level, and every instance hashes to 0,
		// so subclass equals decides what hash collections treat as distinct.
		if ( target instanceof AbstractPleasure ) {
			bRet = true;
		} else {
			bRet = false;
		}
		return bRet;
	}
	/**
	 * このクラスのハッシュ値
	 * @return　ハッシュ値
	 */
	public int hashCode() {
		return 0;
	}
	/**
	 * @see jp.co.elneren.ai.core.signal.PleasureIF#toString()
	 */
	public String toString() {
		String ret = "[ID=" + _id + "]";
		ret += getClass().getSimpleName();
		ret += ", referenceDesireList ==> ";
		if ( null == _desireNerveList ) {
			ret += "none.";
		} else {
			ret += "[DesireCount=" + _desireNerveList.size() + "]";
			ret += "[Frequency=" + _frequency + "]";
		}
		return ret;
	}
}
