/*
 * Identifies the character-out output by linking CharacterOutOutputTrigger as its trigger class
 * and CharacterOutSignalData as its signal data class.
 */
package jp.co.elneren.ai.interfaces.characterout;

import jp.co.elneren.ai.interfaces.output.AbstractOutputId;

/**
 * CharacterOut用OutputID（トリガーと信号の管理情報）
 */
public class CharacterOutOutputId extends AbstractOutputId {

	/**
	 * シリアライズID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * OutputIDのトリガークラスとして、CharacterOutOutputTriggerを設定します。
	 */
	private final static Class<?> _triggerClass = CharacterOutOutputTrigger.class;

	private static final Class<?> _signalDataClass = CharacterOutSignalData.class;

	@Override
	public Class<?> getTriggerClass() {
		return _triggerClass;
	}

	public Class<?> getSignalDataClass() {
		return _signalDataClass;
	}

	@Override
	public boolean equals(Object target) {
		boolean b = super.equals(target);
		// Beyond the base comparison, only another CharacterOutOutputId counts as equal, keeping
		// it distinct from other interfaces' ids.
		if (!b) {
			return b;
		}
		if (target == null) {
			return false;
		}
		if (target instanceof CharacterOutOutputId) {
			return true;
		} else {
			return false;
		}
	}
}
