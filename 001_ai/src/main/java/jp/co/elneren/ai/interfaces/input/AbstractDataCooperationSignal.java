/*
 * Base signal that carries a SignalDataIF payload alongside the electric potential inherited from
 * AbstractSignal.
 */
package jp.co.elneren.ai.interfaces.input;

import jp.co.elneren.ai.core.signal.AbstractSignal;
import jp.co.elneren.ai.core.signal.SignalDataIF;

public abstract class AbstractDataCooperationSignal extends AbstractSignal implements DataCooperationSignalIF, Cloneable{

	private static final long serialVersionUID = 1L;

	private SignalDataIF _signalData = null;

	@Override
	public SignalDataIF getSignalData(){
		return _signalData;
	}

	@Override
	public void setSignalData(SignalDataIF signalData){
		_signalData = signalData;
	}

	/**
	 * Adds no copying of its own, so the payload reference is handled only by the superclass
	 * clone.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException{
		AbstractDataCooperationSignal target = (AbstractDataCooperationSignal)super.clone();
		return target;
	}

	@Override
	public String toString(){
		return  _signalData == null ? null : _signalData.toString() + " + " + this.getElectricPotential();
	}
}
