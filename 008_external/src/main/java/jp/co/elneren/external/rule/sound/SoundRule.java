/*
 * Broadcasts sound spread rule data to every registered SoundRuleAccessorIF. The constructor hands
 * the instance to RuleManager under SOUND_RULE, and entry appends accessors. input forwards to
 * output, which prints the data and calls inputSound on each accessor in registration order.
 */
package jp.co.elneren.external.rule.sound;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.external.rule.RuleAccessorIF;
import jp.co.elneren.external.rule.RuleDataIF;
import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;

/**
 * 音拡散ルール
 *
 */
public class SoundRule implements RuleIF {
	
	/** 音拡散ルールを示す定数 */
	public static final int SOUND_RULE = 2;
	/** 入出力IFを登録するリスト */
	List<SoundRuleAccessorIF> _list = new ArrayList<SoundRuleAccessorIF>();
	
	/**
	 * コンストラクタ
	 */
	public SoundRule() {
		RuleManager ruleManager = RuleManager.getInstance();
		ruleManager.setRule(SOUND_RULE, this);
	}

	/**
	 * ルールの入力
	 * @param ruleData
	 */
	public void input(RuleDataIF ruleData) {
		output(ruleData);
	}

	/**
	 * ルールの出力
	 * @param ruleData
	 */
	public void output(RuleDataIF ruleData) {
		System.out.println("音拡散 = " + ruleData);
		SoundRuleData cRuleData = (SoundRuleData)ruleData;
		// Unlike the light rule, no target accessor is read from the data; every entry receives
		// it.
		for(SoundRuleAccessorIF soundRuleIF : _list){
			soundRuleIF.inputSound(cRuleData);
		}
	}

	/**
	 * ルールエントリー
	 * @param ruleAccessor
	 */
	public void entry(RuleAccessorIF ruleAccessor) {
		_list.add((SoundRuleAccessorIF)ruleAccessor);
	}

}
