/*
 * Signal sent toward an output, built from a desire nerve. The constructor sets the potential,
 * keeps the nerve as its source and wraps the nerve's output id in new output signal data, which
 * setSignalData may later replace.
 */
package jp.co.elneren.ai.core.signal;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.interfaces.input.DataCooperationSignalIF;

/**
 * 出力先への信号。
 *
 */
public final class OutputSignal extends AbstractSignal implements DataCooperationSignalIF {

	/** シリアル */
	private static final long serialVersionUID = 1L;
	/** 信号データ */
	private SignalDataIF signalData = null;
	/** 発生元の調達本能 */
	private DesireNerveIF desireNerve = null;
	
	
	/**
	 * コンストラクタ
	 * 
	 * @param desireNerve	調達本能
	 * @param electricPotential	電気ポテンシャル
	 */
	public OutputSignal(final DesireNerveIF desireNerve, final long electricPotential) {

		// Sets the potential without clamping and stamps the end time with the current clock.
		setElectricPotential(electricPotential);

		this.desireNerve  = desireNerve;
		
		// The desire nerve must be non-null, since its output id is read here.
		OutputSignalData osd = new OutputSignalData(desireNerve.getOutputId());
		
		this.signalData = osd;
	}

	/**
	 * 信号データを取得します。
	 * 
	 * @return 信号データ
	 */
	@Override
	public final SignalDataIF getSignalData() {
		return signalData;
	}

	/**
	 * 信号データをセットします。
	 * 
	 * @param signalData 信号データ
	 */
	@Override
	public final void setSignalData(final SignalDataIF signalData) {
		this.signalData = signalData;
	}

	/**
	 * 発生元の本能を取得します。
	 * 
	 * @return 本能
	 */
	public final DesireNerveIF getDesireNerve() {
		return desireNerve;
	}
}
