/*
 * Base for signals that carry an electric potential, a direction, start and end times and an
 * optional parent. Every instance takes a new id from a shared atomic counter, and copyInstance
 * clones and then draws a fresh id so a copy gets its own. A potential change flows up the parent
 * chain, and the child is then re-clamped against its parent. Each set or change restamps the end
 * time with the current clock.
 */
package jp.co.elneren.ai.core.signal;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 信号。
 * 
 *
 */
public abstract class AbstractSignal implements Serializable, SignalIF {

	/** シリアル */
	private static final long serialVersionUID = 1L;

	/** 内部のユニークIDのカウンター */
	private static AtomicLong ID_COUNTER = new AtomicLong(0);
	/** ユニークID */
	private long _uniqueId = ID_COUNTER.incrementAndGet();
	/** 電気ポテンシャル。ゼロは電気消費による消滅を意味します。 */
	private long _electricPotential = 0;
	/** 信号の方向。trueは下から上。falseは上から下 */
	private boolean _direction = true;
	/** スタート時間 */
	private long lStartTime = 0L;
	/** 合流した時間や。結線された時間(undeterminedSignal) */
	private long lEndTime = 0L;
	/** 親。abstractなら必要なし */
	private transient SignalIF _parent = null;
	
	/**
	 * ユニークIDを新しく採番し直します。
	 */
	protected void reGenerateUniqueId() {
		// Needed after cloning, because clone copies the old id field.
		_uniqueId = ID_COUNTER.incrementAndGet();
	}

	/**
	 * ユニークIDを取得します。
	 * 
	 * @return ユニークID
	 */
	@Override
	public long getUniqueId() {
		return _uniqueId;
	}

	/**
	 * 電気ポテンシャルを取得します。
	 * 
	 * @return	電気ポテンシャル
	 */
	@Override
	public long getElectricPotential() {
		return _electricPotential;
	}

	/**
	 * 電気ポテンシャルをセットします。
	 * 
	 * @param	potential	ポテンシャル
	 */
	@Override
	public void setElectricPotential(final long potential) {
		
		_electricPotential = potential;
		
		this.checkFinally();		
	}

	/**
	 * 電気ポテンシャルを変化させます。
	 * ゼロよりも少ない値は負の値を加味しゼロにする。
	 * 
	 * @param potential	ポテンシャル
	 */
	@Override
	public void changeElectricPotential(final long potential) {

		//加算で負になる場合は0にする
		long tmp = _electricPotential + potential;
		// The sum is clamped at zero: 3 plus -5 stores 0, not -2.
		_electricPotential = tmp < 0 ? 0 : tmp;
		
		//親の電位も変化させる
		if(_parent != null) _parent.changeElectricPotential(potential);
		
		//親の電位が+で子が0の場合、子の電位を1にする。
		if(_parent != null && _parent.getElectricPotential() > 0 && _electricPotential == 0) {
			// Trace: child 3, parent 10, delta -5 gives child 0 and parent 5, so the child is
			// raised to 1. The parent's own change has already recursed up to the root before this
			// check runs.
			_electricPotential = 1;
		//親の電位が0なら子の電位も0にする
		} else if(_parent != null && _parent.getElectricPotential() == 0 && _electricPotential > 0) {
			_electricPotential = 0;
		}
		
		// Because of this stamp, a value set through setlEndTime is overwritten by the next
		// potential update.
		this.checkFinally();	
	}

	/**
	 * 信号の方向を設定します。
	 * 
	 * @param direction	trueは下から上。falseは上から下
	 */
	@Override
	public void setDirection(final boolean direction) {
		_direction = direction;
	}

	/**
	 * 信号の向きを取得します。
	 * 
	 * @return	trueは下から上。falseは上から下
	 */
	@Override
	public boolean getDirection() {
		return _direction;
	}

	/**
	 * 信号発生時間を取得します。
	 *  @return スタート時間
	 */
	@Override
	public long getStartTime() {
		return lStartTime;
	}

	/**
	 * スタート時間を設定します。
	 * 
	 * @param startTime スタート時間
	 */
	@Override
	public void setStartTime(final long startTime) {
		this.lStartTime = startTime;
	}	

	/**
	 * 信号終了時間を取得します。 
	 * @return 終了時間
	 */
	@Override
	public long getEndTime() {
		return lEndTime;
	}

	/**
	 * 信号終了時間を設定します。 
	 * @param eEndTime 終了時間
	 */
	@Override
	public void setlEndTime(final long eEndTime) {
		this.lEndTime = eEndTime;
	}	

	/**
	 * 自分のコピーを返却します。
	 *  @return 自分のインスタンスコピー
	 *  @throws CloneNotSupportedException 例外
	 */
	@Override
	public SignalIF copyInstance() throws CloneNotSupportedException {

		SignalIF sif = null;
		
		// The clone is shallow, so it refers to the same parent object as the original.
		AbstractSignal a = (AbstractSignal)this.clone();
		a.reGenerateUniqueId();
		sif = a;

		return sif;
	}

	/**
	 * 親(上位シグナル)を設定します。
	 * 
	 *  @param parent	親
	 */
	@Override
	public void setParent(final SignalIF parent) {
		// The parent field is transient, so it is not kept when the signal is serialized.
		_parent = parent;
	}
	
	/**
	 * 親を取得します。
	 * 
	 * @return 親
	 */
	@Override
	public SignalIF getParent() {
		return _parent;
	}

	/**
	 * 一番の親を取得します。
	 * 
	 * 再帰
	 * 
	 * @return 一番の親
	 */
	@Override
	public SignalIF getRootParent() {
		
		if(_parent == null) {
			return this;
		} else {
			// Walks up parent links until a signal with no parent is reached; a signal without a
			// parent is its own root.
			return _parent.getRootParent();
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		Object obj = super.clone();
		return obj;
	}

	/**
	 * ありとあらゆる生成処理の最後でのやっておくべきことをします。
	 * 
	 */
	private void checkFinally() {
		// Records the wall clock in milliseconds as the end time.
		this.lEndTime = System.currentTimeMillis();
	}
}
