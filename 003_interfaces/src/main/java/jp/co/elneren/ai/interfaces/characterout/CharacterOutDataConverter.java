/*
 * Builds the SoundRuleData sent out for character output from a cooperation signal whose payload
 * must be a CharacterOutSignalData.
 */
package jp.co.elneren.ai.interfaces.characterout;

import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.external.rule.sound.SoundRuleData;

public class CharacterOutDataConverter {
	
	/**
	 * 協調信号 -> SoundRuleData の変換処理
	 * @param signal
	 * @return
	 */
	public static SoundRuleData change(AbstractDataCooperationSignal signal) {
		
		CharacterOutSignalData signalData = (CharacterOutSignalData)signal.getSignalData();
		
		SoundRuleData ruleData = new SoundRuleData();
		ruleData.setPotential(signal.getElectricPotential());
		ruleData.setContents(signalData.getContents());
		// The type is fixed at 200 for every output, whatever the signal held.
		ruleData.setType(200);
		return ruleData;
	}

}
