/*
 * Singleton that, on each execute call, sends sound rule data with contents Mistake!, potential 10
 * and type 50 into the input of rule 2.
 */
package jp.co.elneren.external.object;

import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.sound.SoundRuleData;

public class MistakeSoundOutputer {
	
	/** インスタンス */
	private static MistakeSoundOutputer _subInstance = new MistakeSoundOutputer();

	private MistakeSoundOutputer() {}

	public static MistakeSoundOutputer getInstance() {
		return _subInstance;
	}

	public synchronized void execute() {

			// 条件に一致するフィードバックデータを作成します。
			SoundRuleData ruleData = new SoundRuleData();
			ruleData.setContents("Mistake!");
			ruleData.setPotential(10);
			ruleData.setType(50);
		
			// フィードバック
			RuleIF rule = RuleManager.getInstance().getRule(2);
			// ルールとしてデータを入力
			rule.input(ruleData);
	}

}
