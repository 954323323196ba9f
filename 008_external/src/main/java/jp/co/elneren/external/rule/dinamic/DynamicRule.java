/*
 * Dispatches dynamic rule data to registered accessors. Constructing an instance hands it to the
 * RuleManager from getInstance under the key DYNAMIC_RULE, and entry appends accessors to the
 * list. input forwards straight to output, which either calls every accessor or calls only the one
 * that the data names.
 */
package jp.co.elneren.external.rule.dinamic;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.external.rule.RuleAccessorIF;
import jp.co.elneren.external.rule.RuleDataIF;
import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;

/**
 * ダイナミックルール
 *
 */
public class DynamicRule implements RuleIF {

	public static final int DYNAMIC_RULE = 3;
	List<DynamicRuleAccessorIF> _list = new ArrayList<DynamicRuleAccessorIF>();

	/**
	 * コンストラクタ
	 */
	public DynamicRule() {
		RuleManager ruleManager = RuleManager.getInstance();
		ruleManager.setRule(DYNAMIC_RULE, this);
	}

	/**
	 * ルールの入力
	 */
	public void input(RuleDataIF ruleData) {
		output(ruleData);
	}

	/**
	 * ルールの出力
	 */
	public void output(RuleDataIF ruleData) {
		DynamicRuleData dRuleData = (DynamicRuleData)ruleData;
		DynamicRuleAccessorIF dynamicRuleIF = (DynamicRuleAccessorIF)dRuleData.getObject();
		if(dynamicRuleIF == null){
			for(DynamicRuleAccessorIF accessIF : _list){
				accessIF.inputDynamic(dRuleData);
			}
			return;
		}
		// A named accessor that was never passed to entry is rejected rather than called; contains
		// compares with equals.
		if(!_list.contains(dynamicRuleIF)){
			throw new UnsupportedOperationException();
		}
		dynamicRuleIF.inputDynamic(dRuleData);
	}

	/**
	 * ルールエントリー
	 */
	public void entry(RuleAccessorIF ruleAccessor) {
		_list.add((DynamicRuleAccessorIF)ruleAccessor);
	}

}
