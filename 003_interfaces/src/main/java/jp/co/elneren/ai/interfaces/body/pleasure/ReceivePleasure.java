/*
 * Carries one sensory value that callers can read or change, but the pleasure level ignores it and
 * is always PLEASURE_LEVEL.
 */
package jp.co.elneren.ai.interfaces.body.pleasure;

import jp.co.elneren.ai.core.signal.AbstractPleasure;

public class ReceivePleasure extends AbstractPleasure {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 0, but the only constructor always overwrites it.
	 */
	private int sence = 0;

	/**
	 * コンストラクタ.
	 * @param sence 感覚出力
	 */
	public ReceivePleasure(int sence) {
		this.sence = sence;
	}

	/**
	 * 受け取ることは常に快.
	 */
	public int getPleasureLevel() {
		return PLEASURE_LEVEL;
	}

	public int getSence() {
		return sence;
	}

	public void setSence(int sence) {
		this.sence = sence;
	}

}
