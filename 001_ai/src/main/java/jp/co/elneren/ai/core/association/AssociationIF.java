/*
 * Declares a two-ended link between a head and a foot nerve, with per-nerve response sensitivity,
 * direction checks and signal-driven association.
 */
package jp.co.elneren.ai.core.association;

import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.signal.SignalIF;

/**
 * 2つのNerve間を接続し、ある条件下で連想を発生させるinterface。
 *
 */
public interface AssociationIF {
	
	public NerveIF getHeadNerve();
	public NerveIF getFootNerve();
	
	public NerveIF getReverseNerve(NerveIF nerve);
	
	/**
	 * Set from a signal, but read back per nerve as a long.
	 */
	public void setResponseSensitive(NerveIF nerve, SignalIF signal);
	public long getResponseSensitive(NerveIF nerve);
	
	public boolean isHtoFDirection(NerveIF nerve);
	
	public void associate(final SignalIF signal, final NerveIF nerve);
	
}
