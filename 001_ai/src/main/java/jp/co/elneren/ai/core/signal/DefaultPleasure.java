/*
 * Pleasure element whose level is fixed at the inherited PLEASURE_LEVEL constant, never
 * displeasure.
 */
package jp.co.elneren.ai.core.signal;

public class DefaultPleasure extends AbstractPleasure {
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	public int getPleasureLevel() {
		return PLEASURE_LEVEL;
	}

}
