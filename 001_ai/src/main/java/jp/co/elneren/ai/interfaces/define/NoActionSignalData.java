/*
 * Represents a signal that no action control applies to, giving neither part signals nor an output
 * id class.
 */
package jp.co.elneren.ai.interfaces.define;

import java.util.List;

import jp.co.elneren.ai.core.signal.AbstractSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/** 行動制御されないことを表す処理識別子を表すSignalData */
public class NoActionSignalData extends AbstractSignalData {
	
	private static final long serialVersionUID = 1L;

	@Override
	public List<SignalDataIF> getPartsSignalDataList() {
		// Returns null rather than an empty list.
		return null;
	}

	@Override
	public Class<?> getOutputIdClass() {
		return null;
	}
}
