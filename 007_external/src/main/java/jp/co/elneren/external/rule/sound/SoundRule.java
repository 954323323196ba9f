/*
 * Broadcasts sound data. The constructor registers the instance with RuleManager under key 2,
 * entry collects accessors, and both input and output pass the SoundRuleData to each registered
 * accessor's inputSound in registration order.
 */
package jp.co.elneren.external.rule.sound;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.external.rule.RuleAccessorIF;
import jp.co.elneren.external.rule.RuleDataIF;
import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;

/**
 * サウンドルール.
 */
public class SoundRule implements RuleIF {

	public static final int SOUND_RULE = 2;

	List<SoundRuleAccessorIF> _list = new ArrayList<SoundRuleAccessorIF>();

	public SoundRule(){
		RuleManager ruleManager = RuleManager.getInstance();
		ruleManager.setRule(SoundRule.SOUND_RULE, this);
	}

	@Override
	public void input(RuleDataIF ruleData) {
		// 入力された音はそのまま全員に出力する
		output(ruleData);
	}

	@Override
	public void output(RuleDataIF ruleData) {
		// The cast throws ClassCastException for data that is not a SoundRuleData.
		SoundRuleData cRuleData = (SoundRuleData)ruleData;
		for (SoundRuleAccessorIF characterRuleIF : _list) {
			characterRuleIF.inputSound(cRuleData);
		}

	}

	@Override
	public void entry(RuleAccessorIF ruleAccessor) {
		_list.add((SoundRuleAccessorIF)ruleAccessor);
	}

}
