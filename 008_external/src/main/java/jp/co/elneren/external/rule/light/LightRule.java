/*
 * Routes light rule data between the RuleManager and the registered LightRuleAccessorIF instances.
 * The constructor hands the new instance to RuleManager under LIGHT_RULE, and entry fills the
 * accessor list. input passes each accessor and the data's potential to
 * LightToRuleEventConverter.acceptedReflection. output calls inputLight on every accessor, or only
 * on the one the data names.
 */
package jp.co.elneren.external.rule.light;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.external.event.LightToRuleEventConverter;
import jp.co.elneren.external.rule.RuleAccessorIF;
import jp.co.elneren.external.rule.RuleDataIF;
import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;

/**
 * ライトルール
 *
 */
public class LightRule implements RuleIF {
	
	/** ライトルールを示す定数 */
	public static final int LIGHT_RULE = 1;
	/** 入出力IFを登録するリスト */
	List<LightRuleAccessorIF> _list = new ArrayList<LightRuleAccessorIF>();
	
	/**
	 * コンストラクタ
	 */
	public LightRule() {
		RuleManager ruleManager = RuleManager.getInstance();
		ruleManager.setRule(LIGHT_RULE, this);
	}

	/**
	 * ルールの入力<br>
	 * @param ruleData
	 */
	public void input(RuleDataIF ruleData) {
		
		// Data of any other class than LightRuleData fails this cast with ClassCastException.
		LightRuleData lRuleData = (LightRuleData)ruleData;
		for(LightRuleAccessorIF accessIF : _list){
			// リフレクションにより、ルールからエージェントをコールバック
			LightToRuleEventConverter.acceptedReflection(accessIF, lRuleData.getPotential());
		}
	}

	/**
	 * ルールの出力
	 * @param ruleData
	 */
	public void output(RuleDataIF ruleData) {
		LightRuleData lRuleData = (LightRuleData)ruleData;
		LightRuleAccessorIF lightRuleIF = (LightRuleAccessorIF)lRuleData.getObject();
		if(lightRuleIF == null){
			// ライトルールデータが持っているアクターが設定されていなかった場合、
			// 全てのアクターへ通知
			for(LightRuleAccessorIF accessIF : _list){
				accessIF.inputLight(lRuleData);
			}
			return;
		}
		// 登録アクターが存在していない場合
		if(!_list.contains(lightRuleIF)){
			throw new UnsupportedOperationException();
		}
		// 指定されたアクターへ通知
		lightRuleIF.inputLight(lRuleData);
		
	}

	/**
	 * ルールエントリー
	 * @param ruleAccess
	 */
	public void entry(RuleAccessorIF ruleAccess) {
		// Duplicates are kept, so an accessor entered twice is notified twice by the loops above.
		_list.add((LightRuleAccessorIF)ruleAccess);		
	}

}
