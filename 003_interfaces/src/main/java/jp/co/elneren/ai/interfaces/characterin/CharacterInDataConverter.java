/*
 * Turns an incoming SoundRuleData into a DefaultDataCooperationSignal: the contents and type
 * become a CharacterInSignalData payload, and the potential is copied onto the signal itself.
 */
package jp.co.elneren.ai.interfaces.characterin;

import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.external.rule.sound.SoundRuleData;

/**
 * キャラクターインI/Fで使用するデータコンバーター
 *
 */
public class CharacterInDataConverter {
	
	/**
	 * input入力信号 -> 協調信号の内部コンバート処理 
	 * @param ruleData
	 * @return
	 */
	public static DefaultDataCooperationSignal change(SoundRuleData ruleData) {
		CharacterInSignalData cisData = new CharacterInSignalData(ruleData.getContents(), ruleData.getType());
		DefaultDataCooperationSignal signal = new DefaultDataCooperationSignal();
		// Potential is kept on the wrapper, not in the payload, so consumers read it with
		// getElectricPotential.
		signal.setElectricPotential(ruleData.getPotential());
		signal.setSignalData(cisData);
		return signal;
	}
}
