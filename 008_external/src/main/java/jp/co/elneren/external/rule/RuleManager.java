/*
 * Singleton registry that maps rule numbers to rules; a lookup returns null for any number not
 * registered. The static block only constructs the sound, light and dynamic rules, and the map is
 * filled only through setRule.
 */
package jp.co.elneren.external.rule;

import java.util.HashMap;
import java.util.Map;

import jp.co.elneren.external.rule.dinamic.DynamicRule;
import jp.co.elneren.external.rule.light.LightRule;
import jp.co.elneren.external.rule.sound.SoundRule;

/**
 * ルールの外部アクセッサクラスです。
 * 
 *
 */
public class RuleManager {
	
	/* マップ */
	private Map<Integer, RuleIF> _map = new HashMap<Integer, RuleIF>();

	
	/** オブジェクト */
	private static RuleManager _ruleManager = new RuleManager();
	
	static {
		// 初期化
		new SoundRule();
		// The instance field is declared above this block, so the instance already exists while
		// these constructors run.
		new LightRule();
		new DynamicRule();
		
	}
	
	private RuleManager() {
	}
	
	public static RuleManager getInstance() {
		return _ruleManager;
	}
	
	public RuleIF getRule(int ruleNo) {
		return _map.get(ruleNo);
	}

	public void setRule(int key, RuleIF rule) {
		_map.put(key, rule);
	}

}
