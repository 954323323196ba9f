/*
 * Callback through which SoundRule delivers sound spread data to each registered accessor.
 */
package jp.co.elneren.external.rule.sound;

import jp.co.elneren.external.rule.RuleAccessorIF;

/**
 * 音拡散ルールを入力するインターフェイス
 * 
 */
public interface SoundRuleAccessorIF extends RuleAccessorIF {

	public abstract void inputSound(SoundRuleData soundRuleData);


}
