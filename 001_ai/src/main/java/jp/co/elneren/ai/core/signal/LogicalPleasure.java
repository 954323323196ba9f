/*
 * Logical pleasure tied to one signal data, with a fixed complexity of 1. Equality runs through
 * the parent checks and then compares the linked signal data.
 */
package jp.co.elneren.ai.core.signal;

/**
 * <PRE>
 * 同定信号データに紐づく快／不快の核評価軸を表す。
 * </PRE>
 *
 */
public class LogicalPleasure extends AbstractLogicalPleasure {

	private static final long serialVersionUID = 1L;
	/** 自身に紐づく信号データ */
	private SignalDataIF _signalData = null;
	
	/**
	 * 引数の信号データに紐づくPleasureクラスを生成する。
	 * @param signalData 信号データ
	 */
	public LogicalPleasure(SignalDataIF signalData) {
		super();
		_signalData = signalData;
	}
	/**
	 * サイクロマチックコンプレックス値を返す。
	 * 自身が連結している同定信号データ上は、線になるので１。
	 */
	public int getComplicated() {
		return 1;
	}
	/**
	 * 自身が紐づく信号データを取得する。
	 * @return　目的となる信号データ
	 */
	public SignalDataIF getSignalData() {
		return _signalData;
	}
	/**
	 * 自身が紐づく目的となる同定信号データを設定する。
	 * @param sData 設定する目的となる同定信号データ
	 */
	public void setSignalData(SignalDataIF sData) {
		_signalData = sData;
	}
	/**
	 * @see jp.co.elneren.ai.core.signal.AbstractLogicalPleasure#equals(java.lang.Object)
	 */
	public boolean equals(Object target) {
		boolean bRet = super.equals(target);
		if(!bRet) {
			return bRet;
		}
		if( target instanceof LogicalPleasure ) {
			LogicalPleasure data = (LogicalPleasure)target;
			// The parent checks accept any logical pleasure, so this comparison is the real test;
			// for the signal data types shown it compares output ids, and for desire data it also
			// compares conditions.
			bRet = null == _signalData
				? null == data.getSignalData() ? true : false
				: _signalData.equals(data.getSignalData());
		} else {
			bRet = false;
		}
		return bRet;
	}
	public String toString() {
		String ret = super.toString();
		ret += ", SignalData=" + _signalData;
		return ret;
	}
}
