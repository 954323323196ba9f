/*
 * Base signal from the environment that may carry a pleasure value and, in debug mode, the call
 * stack that created it. The pleasure level falls back to 1 when none is set, and equality is
 * delegated to AbstractSignal with a constant hash code.
 */
package jp.co.elneren.ai.interfaces.input;

import jp.co.elneren.ai.core.signal.AbstractSignal;
import jp.co.elneren.ai.core.signal.PleasureIF;

public abstract class AbstractEnvironmentSensibleSignal extends AbstractSignal implements EnvironmentSensibleSignalIF{

	private static final long serialVersionUID = 1L;

	private boolean _debug = false;

	private PleasureIF _pleasure = null;
	/**
	 * Transient, so the captured stack text is not serialized.
	 */
	transient private String outbreakStackTraceString = null;

	public AbstractEnvironmentSensibleSignal(){
		// Capture happens only while _debug is true, which it is by default not.
		if (_debug == true){
			StackTraceElement[] elements = Thread.currentThread().getStackTrace();
			StringBuilder sb = new StringBuilder();
			sb.append("\n");
			for (StackTraceElement element: elements){
				// Frames are appended one per line until the first native frame; it and every
				// frame after it are left out.
				if (element.isNativeMethod() == true){
					break;
				}else{
					sb.append("        " + element.toString() + "\n");
				}
			}
			outbreakStackTraceString = sb.toString();
		}
	}

	public PleasureIF getPleasure(){
		return _pleasure;
	}

	public void setPleasure(PleasureIF pleasure) {
		_pleasure = pleasure;
	}

	public void setOutbreakStackTraceString(String outbreakStackTraceString) {
		this.outbreakStackTraceString = outbreakStackTraceString;
	}

	public String getOutbreakStackTraceString() {
		return outbreakStackTraceString;
	}

	@Override
	public long getPleasureLevel(){
		// With no pleasure attached the level is 1, not 0.
		return _pleasure == null ? 1 : _pleasure.getPleasureLevel();
	}

	@Override
	public boolean equals(Object target){
		// Returns exactly what AbstractSignal.equals returns.
		boolean superEquals = super.equals(target);

		if (superEquals == true){
			return superEquals;
		}

		return false;

	}

	@Override
	public int hashCode(){
		return 0;
	}
}
