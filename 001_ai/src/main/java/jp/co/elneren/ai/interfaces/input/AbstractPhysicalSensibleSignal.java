/*
 * Signal from the body identified by a numeric key, which defaults to 0 until set.
 */
package jp.co.elneren.ai.interfaces.input;

import jp.co.elneren.ai.core.signal.AbstractSignal;

public class AbstractPhysicalSensibleSignal extends AbstractSignal implements PhysicalSensibleSignalIF{

	private static final long serialVersionUID = 1L;

	private long _key = 0;

	@Override
	public long getKey() {
		return _key;
	}

	@Override
	public void setKey(long key) {
		_key = key;
	}
}
