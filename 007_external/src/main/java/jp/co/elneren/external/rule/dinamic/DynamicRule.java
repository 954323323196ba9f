/*
 * Dispatches movement commands between registered accessors and the event converter, and repaints
 * the map after each one. Constructing an instance registers it with RuleManager under key 3, and
 * entry adds accessors to a list. input reads an action code from a DynamicRuleData and calls the
 * matching DynamicToRuleEventConveter operation for its object. output hands the data to every
 * registered accessor when the object is null, or otherwise to that one accessor.
 */
package jp.co.elneren.external.rule.dinamic;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.external.event.DynamicToRuleEventConveter;
import jp.co.elneren.external.rule.RuleAccessorIF;
import jp.co.elneren.external.rule.RuleDataIF;
import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.virtual.JRuleFrame;

/**
 * ダイナミックルール.
 */
public class DynamicRule implements RuleIF {

	public static final int DYNAMIC_RULE = 3;

	List<DynamicRuleAccessorIF> _list = new ArrayList<DynamicRuleAccessorIF>();

	public DynamicRule(){
		// ルールに設定する
		RuleManager ruleManager = RuleManager.getInstance();
		ruleManager.setRule(DynamicRule.DYNAMIC_RULE, this);
	}

	@Override
	public void input(RuleDataIF ruleData) {
		DynamicRuleData dRuleData = (DynamicRuleData)ruleData;
		int iAction = dRuleData.getDynamic();
		// An object that was never passed to entry is refused with UnsupportedOperationException
		// before any action runs.
		if(!_list.contains(dRuleData.getObject())){
			throw new UnsupportedOperationException();
		}
		// 1:前進 2:右回転 6:左回転 4:吸収 3:持ち上げ
		if(iAction == 1){
			DynamicToRuleEventConveter.go(dRuleData.getObject());
		}else if(iAction == 2){
			DynamicToRuleEventConveter.turnRight(dRuleData.getObject());
		}else if(iAction == 6){
			DynamicToRuleEventConveter.turnLeft(dRuleData.getObject());
		}else if(iAction == 4){
			DynamicToRuleEventConveter.absorption(dRuleData.getObject());
		}else if(iAction == 3){
			DynamicToRuleEventConveter.lift(dRuleData.getObject());
		}

		// Action codes other than the five listed cause no movement but still trigger this
		// repaint.
		JRuleFrame.getInstance().getAvatarMap().repaint();

	}

	@Override
	public void output(RuleDataIF ruleData) {
		DynamicRuleData dRuleData = (DynamicRuleData)ruleData;
		DynamicRuleAccessorIF dynamicRuleIF = (DynamicRuleAccessorIF)dRuleData.getObject();

		if(dynamicRuleIF == null){
			for(DynamicRuleAccessorIF accessIF :_list){
				accessIF.inputDynamic(dRuleData);
			}
		}
		else {
			if(!_list.contains(dynamicRuleIF)){
				throw new UnsupportedOperationException();
			}
			dynamicRuleIF.inputDynamic(dRuleData);
		}
		JRuleFrame.getInstance().getAvatarMap().repaint();

	}

	@Override
	public void entry(RuleAccessorIF ruleAccessor) {
		_list.add((DynamicRuleAccessorIF) ruleAccessor);

	}

}
