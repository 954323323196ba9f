/*
 * Singleton that, on each execute call, sends dynamic rule data with potential 10 and type 1 into
 * rule 3's input. It differs from the down-pleasure outputer only in the type, which there is
 * red's RGB value.
 */
package jp.co.elneren.external.object;

import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.dinamic.DynamicRuleData;

public class UpPleasureOutputer {
	
	/** インスタンス */
	private static UpPleasureOutputer _subInstance = new UpPleasureOutputer();

	private UpPleasureOutputer() {}

	public static UpPleasureOutputer getInstance() {
		return _subInstance;
	}

	public synchronized void execute() {

		// 条件に一致するフィードバックデータを作成します。
		DynamicRuleData ruleData = new DynamicRuleData();
		ruleData.setPotential(10);
		ruleData.setType(1);
	
		// フィードバック
		RuleIF rule = RuleManager.getInstance().getRule(3);
		// ルールとしてデータを入力
		rule.input(ruleData);

	}

}
