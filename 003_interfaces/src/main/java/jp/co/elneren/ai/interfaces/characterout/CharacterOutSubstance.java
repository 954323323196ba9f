/*
 * Singleton exit for character output. CharacterOutOutputTrigger delivers signals via
 * inputDataFromAI, whose hook stores the cooperation signal in a Signals holder. outputToRule
 * converts that stored signal with CharacterOutDataConverter and feeds it to the sound rule. Rule
 * input and processing do nothing here.
 */
package jp.co.elneren.ai.interfaces.characterout;

import jp.co.elneren.ai.interfaces.AbstractSubstance;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.external.rule.RuleDataIF;
import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.sound.SoundRule;
import jp.co.elneren.external.rule.sound.SoundRuleData;

/**
 * キャラクターI/Fの実態クラス.
 * インスタンスのシングルトン管理を行う.
 */
public class CharacterOutSubstance extends AbstractSubstance {

	private static CharacterOutSubstance subInstance = new CharacterOutSubstance();

	private CharacterOutSubstance() {}

	public static CharacterOutSubstance getInstance() {
		return subInstance;
	}
	/**
	 * SoundI/F: input from 入力信号
	 */
	@Override
	public void inputFromRule(RuleDataIF ruleData, Signals signals) {
		// 処理なし
	}

	/**
	 * SoundI/F: input from AI処理
	 * 	受け取った共通信号を、signalsインスタンスに対して保持させる.
	 */
	@Override
	public void inputFromAI(Object aiData, Signals signals) {
		// The cast requires a DefaultDataCooperationSignal, the type the trigger builds.
		signals.setDataCooperationSignal((DefaultDataCooperationSignal)aiData);
	}
	
	/**
	 * CharacterOutI/F: AI連想処理
	 */
	@Override
	public void process(Signals signals) {
		// 処理なし
	}
	
	/**
	 * CharacterOutI/F: output to 外部処理
	 * 	signalsインスタンス(保持する信号)を元に出力信号へ変換する.
	 */
	@Override
	public void outputToRule(Signals signals) {
		// The rule is looked up by the SOUND_RULE key on each call, then receives the converted
		// data.
		RuleIF rule = RuleManager.getInstance().getRule(SoundRule.SOUND_RULE);
		SoundRuleData ruleData = CharacterOutDataConverter.change(signals.getDataCooperationSignal());
		rule.input(ruleData);
	}
}
