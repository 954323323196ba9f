package jp.co.elneren.ai.core.signal;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * <PRE>
 * 信号の抽象クラス。
 * このインスタンスだけでは中身がないのと同じ状態であり、
 * 信号データが入って初めて信号がどのようなモノか特定できる。
 * </PRE>
 *
 */
public abstract class AbstractSignal implements SignalIF, Serializable {

	private static final long serialVersionUID = 1L;
	/** 自身を識別する一意なID採番変数 */
	private static AtomicLong ID_COUNTER = new AtomicLong(0);
	/** 自身のID */
	private long _uniqueId = ID_COUNTER.incrementAndGet();
	/** 一意なID採番変数の再生成 */
	protected void reGenerateUniqueId() {
		_uniqueId = ID_COUNTER.incrementAndGet();
	}
	/** 信号の持つ電気量 */
	private long _electricPotential = 0;
	/** 発生方向(true:正／false:負) */
	private boolean _direction = true;
	/** 開始時刻 */
	private long lStartTime = 0;
	/** 最終時刻 */
	private long lEndTime = 0;
	/** 親信号 */
	private transient SignalIF _parent = null;

	/** 自身を識別する値 */
	public long getUniqueId() {
		return _uniqueId;
	}
	/**
	 * 保持する電気量を返す。
	 * @return long 電気量
	 */
	public long getElectricPotential() {
		return _electricPotential;
	}
	/**
	 * 保持する電気量を上書きする。
	 * @param lPotential 電気量
	 */
	public void setElectricPotential(long lPotential) {
		_electricPotential = lPotential;
		// Overwrites without clamping, so a negative value can be stored here but not through
		// changeElectricPotential. Also stamps the end time.
		checkFinally();
	}
	/**
	 * 保持する電気量を変更する。
	 * @param lPotential 変更量
	 */
	public void changeElectricPotential(long lPotential) {

		long ep = _electricPotential + lPotential;

		// Clamped at zero: 3 + (-5) stores 0.
		if( ep <0 ) {
			_electricPotential = 0;
		} else {
			_electricPotential = ep;
		}
		if(null != _parent) {
			// The parent receives the raw delta, not the clamped one, and passes it on up to the
			// root.
			_parent.changeElectricPotential(lPotential);

		}
		// 親信号の電気量の有無に自身の電気量の有無を合わせる
		if(null != _parent && 0 < _parent.getElectricPotential() && 0 == _electricPotential) {
			_electricPotential = 1;
		} else if(null != _parent && 0 == _parent.getElectricPotential() && 0 < _electricPotential) {
			_electricPotential = 0;
		}
		checkFinally();
	}
	/**
	 * 信号の発生方向を定義する。
	 * デフォルトはtrue:ハイ → ローへの発生。false:ロー → ハイへの発生
	 * @param bHtoF true:ハイ → ローへの発生。false:ロー → ハイへの発生
	 */
	public void setDirection(boolean bHtoF) {
		_direction = bHtoF;
	}
	/**
	 * 信号の発生方向を返す。
	 * @return　true:ハイ → ローへの発生。false:ロー → ハイへの発生
	 */
	public boolean getDirection() {
		return _direction;
	}
	/**
	 * 開始時刻を返す。
	 * @return long　開始時刻。
	 */
	public long getStartTime() {
		return lStartTime;
	}
	/**
	 * 開始時刻を設定する。
	 * @param lTime 開始時刻。
	 */
	public void setStartTime( long lTime) {
		lStartTime = lTime;
	}
	/**
	 * 終了時刻を返す。
	 * @return long　終了時刻。
	 */
	public long getEndTime() {
		return lEndTime;
	}
	/**
	 * 終了時刻を設定する。
	 * @param lTime 終了時刻。
	 */
	public void setlEndTime(long lTime) {
		lEndTime = lTime;
	}
	/**
	 * インスタンスのコピーを返す。
	 * UniqueIDが新しいものになる。
	 * @return 新しいUniqueIDを持つ複製
	 * @throws CloneNotSupportedException
	 */
	public SignalIF copyInstance() throws CloneNotSupportedException {
		// Shallow copy: potential, direction, times and parent are carried over; only the unique
		// id changes.
		AbstractSignal newSignal = (AbstractSignal)this.clone();
		newSignal.reGenerateUniqueId();
		return newSignal;
	}
	/**
	 * 上位・指示者信号を設定する。
	 * @param signal 上位のフィードバック信号。
	 */
	public void setParent(SignalIF signal) {
		_parent = signal;
	}
	/**
	 * 上位・指示者信号を返す。
	 * @return シンク用の上位（中間）信号。
	 */
	public SignalIF getParent() {
		return _parent;
	}
	/**
	 * 最上位の信号を返す。
	 * @return　最上位の信号（親がない場合は自身）
	 */
	public SignalIF getRootParent() {
		if(null == _parent) {
			return this;
		} else {
			// Walks up one parent per call until a signal without a parent is reached.
			return _parent.getRootParent();
		}
	}
	/**
	 * このインスタンスの複製を返す。
	 */
	protected Object clone() throws CloneNotSupportedException {
		AbstractSignal target = (AbstractSignal)super.clone();
		return target;
	}

	/** 最終時刻を現在時刻で更新する。 */
	private void checkFinally() {
		// The end time is the wall-clock time of the last potential change.
		lEndTime = System.currentTimeMillis();
	}

	/**
	 * このクラスのハッシュ値
	 * @return　ハッシュ値
	 */
	public int hashCode() {
		return 0;
	}
}
