/*
 * Desire nerve subtype that adds no behaviour; it passes its desire signal data and starting
 * potential straight to DesireNerveImpl.
 */
package jp.co.elneren.ai.core.nerve;

import jp.co.elneren.ai.core.signal.DesireSignalData;

public class LogicalDesireNerveImpl extends DesireNerveImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ。
	 * @param desireSignalData
	 * @param ePotential
	 */
	public LogicalDesireNerveImpl(DesireSignalData desireSignalData, long ePotential) {
		super(desireSignalData, ePotential);
	}

}
