package jp.co.elneren.external.rule.dinamic;

import jp.co.elneren.external.rule.RuleAccessorIF;

/** 
 * ダイナミックルールを入力するインターフェイス
 * 
 */ 
public interface DynamicRuleAccessorIF extends RuleAccessorIF {
	
	/** ダイナミック入力イベント
	 * @param dRuleData
	 */
	public abstract void inputDynamic(DynamicRuleData dRuleData);

}
