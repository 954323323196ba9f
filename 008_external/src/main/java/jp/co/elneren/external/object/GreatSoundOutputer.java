/*
 * Singleton that, on each execute call, sends sound rule data with contents GREAT!, potential 10
 * and type 50 into rule 2's input. This is the same payload that Answer sends, without the pause
 * or the match check.
 */
package jp.co.elneren.external.object;

import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.sound.SoundRuleData;

public class GreatSoundOutputer {
	

	/** インスタンス */
	private static GreatSoundOutputer _subInstance = new GreatSoundOutputer();

	private GreatSoundOutputer() {}

	public static GreatSoundOutputer getInstance() {
		return _subInstance;
	}

	public synchronized void execute() {

		
			// 条件に一致するフィードバックデータを作成します。
			SoundRuleData ruleData = new SoundRuleData();
			ruleData.setContents("GREAT!");
			ruleData.setPotential(10);
			ruleData.setType(50);
		
			// フィードバック
			RuleIF rule = RuleManager.getInstance().getRule(2);
			// ルールとしてデータを入力
			rule.input(ruleData);

	}

}
