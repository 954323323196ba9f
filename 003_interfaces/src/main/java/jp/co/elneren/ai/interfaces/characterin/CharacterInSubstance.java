/*
 * Singleton entry for character input. inputSound hands SoundRuleData to the inherited
 * inputDataFromRule, while CharacterInOutputTrigger feeds AI-side signals through inputDataFromAI.
 * The overridden hooks convert or store the cooperation signal in a Signals holder. process passes
 * that signal through CharacterInMemory to merge same-type contents and prints the result; nothing
 * is sent back out.
 */
package jp.co.elneren.ai.interfaces.characterin;

import jp.co.elneren.ai.interfaces.AbstractSubstance;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.external.rule.RuleDataIF;
import jp.co.elneren.external.rule.sound.SoundRuleAccessorIF;
import jp.co.elneren.external.rule.sound.SoundRuleData;

/**
 * キャラクターINI/Fの実態クラス.
 * インスタンスのシングルトン管理を行う.
 */
public class CharacterInSubstance extends AbstractSubstance implements SoundRuleAccessorIF {

	private static CharacterInSubstance subInstance = new CharacterInSubstance();

	private CharacterInSubstance() {}

	public static CharacterInSubstance getInstance() {
		return subInstance;
	}

	/**
	 * ルールデータからAI向けのデータに変換
	 * @param ruleData
	 */
	@Override
	public void inputSound(SoundRuleData ruleData) {
		inputDataFromRule(ruleData);
	}

	/**
	 * SoundI/F: input from 入力信号
	 * 	入力信号を共通信号に変換して、signalsインスタンスに対して保持させる.
	 */
	@Override
	public void inputFromRule(RuleDataIF ruleData, Signals signals) {
		// The cast requires the rule data to be a SoundRuleData.
		SoundRuleData charRuleData = (SoundRuleData)ruleData;
		DefaultDataCooperationSignal dcSignal = CharacterInDataConverter.change(charRuleData);
		signals.setDataCooperationSignal(dcSignal);
	}

	/**
	 * SoundI/F: input from AI処理
	 * 	受け取った共通信号を、signalsインスタンスに対して保持させる.
	 */
	@Override
	public void inputFromAI(Object aiData, Signals signals) {
		signals.setDataCooperationSignal((DefaultDataCooperationSignal)aiData);
	}

	/**
	 * SoundI/F: AI連想処理
	 * 	共通信号をメモリーに通して同一Typeの内容を結合し、その内容を出力する.
	 */
	@Override
	public void process(Signals signals) {

		// throughMemory blocks this thread for the memory's wait and replaces the payload on the
		// same signal object, so the next read sees the merged contents.
		CharacterInMemory.getInstance().throughMemory(signals.getDataCooperationSignal());

		AbstractDataCooperationSignal dcSignal = signals.getDataCooperationSignal();
		CharacterInSignalData signalData = (CharacterInSignalData)dcSignal.getSignalData();
		System.out.println("エコイックメモリー："+signalData.getContents());
	}

	/**
	 * SoundI/F: output to 外部処理
	 */
	@Override
	public void outputToRule(Signals signals) {
		// 処理なし
	}
}
