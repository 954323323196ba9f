/*
 * A thread that, when started, looks up the rule registered for its data's rule type and passes
 * the data to that rule's output.
 */
package jp.co.elneren.external.event;

import jp.co.elneren.external.rule.RuleDataIF;
import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;

public class RuleEvent extends Thread {
	
	private RuleDataIF _ruleData = null;
	
	public RuleEvent(RuleDataIF ruleData) {
		_ruleData = ruleData;
	}

    public void run() {
    	
        // 反者取得
        RuleIF rule = RuleManager.getInstance().getRule(_ruleData.getRuleType());
        // ルールとしてデータを出力
        rule.output(_ruleData);
        return;
    }
}
