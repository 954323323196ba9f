/*
 * Plain nerve subtype that passes its signal data to NerveImpl and adds no behaviour.
 */
package jp.co.elneren.ai.core.nerve;

import jp.co.elneren.ai.core.signal.SignalDataIF;

public class PartsNerveImpl extends NerveImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ。
	 * @param signalData
	 */
	public PartsNerveImpl(SignalDataIF signalData) {
		super(signalData);
	}

}
