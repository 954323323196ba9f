package jp.co.elneren.ai.core.signal;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.interfaces.input.DataCooperationSignalIF;

/**
 * <PRE>
 * 出力信号
 * </PRE>
 */
public final class OutputSignal extends AbstractSignal implements DataCooperationSignalIF {
	
	private static final long serialVersionUID = 1L;
	/** 信号データ */
	private SignalDataIF _signalData = null;
	/** この信号を管理する欲求 */
	private DesireNerveIF _desireNerve = null;

	/**
	 * コンストラクタ
	 * 可能性を導く根拠となった欲求を示唆する。
	 * @param desireNerve 可能性を導く根拠となった欲求
	 * @param lPotential 内在する出力可能性電流量
	 */
	public OutputSignal(DesireNerveIF desireNerve, long lPotential) {
		
		// The start time stays 0 unless set later.
		super();
		// Also stamps the end time with the current time.
		setElectricPotential(lPotential);
		_desireNerve = desireNerve;
		// The desire must be non-null. Its output id becomes the id of a new OutputSignalData.
		setSignalData(
			new OutputSignalData(_desireNerve.getOutputId()));	
	}
	/**
	 * 信号データを返す。
	 * @return SignalDataIF 信号データ
	 */
	public SignalDataIF getSignalData() {
		return _signalData;
	}
	/**
	 * 信号データをセットする。
	 * @param sData 信号データ
	 */
	public void setSignalData(SignalDataIF sData) {
		_signalData = sData;
	}
	/**
	 * この信号を保持する欲求
	 * @return　欲求
	 */
	public DesireNerveIF getDesireNerve() {
		return _desireNerve;
	}
	/**
	 * この信号を保持する欲求
	 * @param desireNerve 欲求
	 */
	public void setDesireNerve(DesireNerveIF desireNerve) {
		_desireNerve = desireNerve;
	}
}
