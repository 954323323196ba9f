/*
 * Identifies the character-in output by linking CharacterInOutputTrigger as the trigger class and
 * CharacterInSignalData as the signal data class, the pair that
 * CharacterInSignalData.getOutputIdClass points back to.
 */
package jp.co.elneren.ai.interfaces.characterin;

import jp.co.elneren.ai.interfaces.output.AbstractOutputId;
import jp.co.elneren.ai.interfaces.output.DataSyntheticIF;

/**
 * CharacterIn用OutputID（トリガーと信号の管理情報）
 */
public class CharacterInOutputId extends AbstractOutputId implements DataSyntheticIF {

	/**
	 * シリアライズID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * OutputIDのトリガークラスとして、CharacterInOutputTriggerを設定します。
	 */
	private final static Class<?> _triggerClass = CharacterInOutputTrigger.class;

	private static final Class<?> _signalDataClass = CharacterInSignalData.class;

	@Override
	public Class<?> getTriggerClass() {
		return _triggerClass;
	}
	public Class<?> getSignalDataClass() {
		return _signalDataClass;
	}

	@Override
	public boolean equals(Object target) {
		// Equal only when the base comparison passes and the target is also a CharacterInOutputId,
		// so ids of other interfaces never match.
		boolean b = super.equals(target);
		if (!b) {
			return b;
		}
		if (target == null) {
			return false;
		}
		if (target instanceof CharacterInOutputId) {
			return true;
		} else {
			return false;
		}
	}
}
