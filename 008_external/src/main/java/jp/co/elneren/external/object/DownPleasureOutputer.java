/*
 * Singleton that, on each execute call, builds dynamic rule data with potential 10 and the red
 * color's RGB value as its type, and passes it to the input of rule 3.
 */
package jp.co.elneren.external.object;

import java.awt.Color;

import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.dinamic.DynamicRuleData;

/**
 * 快感出力クラスです。
 * 
 *
 */
public class DownPleasureOutputer {
	
	/** インスタンス */
	private static DownPleasureOutputer _subInstance = new DownPleasureOutputer();

	private DownPleasureOutputer() {}

	public static DownPleasureOutputer getInstance() {
		return _subInstance;
	}

	public synchronized void execute() {

		
		// 条件に一致するフィードバックデータを作成します。
		DynamicRuleData ruleData = new DynamicRuleData();
		ruleData.setPotential(10);
		ruleData.setType(Color.RED.getRGB());
		
		// フィードバック
		RuleIF rule = RuleManager.getInstance().getRule(3);
		// ルールとしてデータを入力
		rule.input(ruleData);
		
		return;
		
	}

}
