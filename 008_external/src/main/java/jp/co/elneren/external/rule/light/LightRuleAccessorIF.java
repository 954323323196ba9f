package jp.co.elneren.external.rule.light;

import jp.co.elneren.external.rule.RuleAccessorIF;

/** ライトルールを入力するインターフェイス
 * 
 */
public interface LightRuleAccessorIF extends RuleAccessorIF {

	/**
	 * ライトルール入力メソッド
	 * @param lRuleData
	 */
	public abstract void inputLight(LightRuleData lRuleData);

}
