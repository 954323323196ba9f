package jp.co.elneren.external.rule.dinamic;

import jp.co.elneren.external.rule.AbstractRuleData;

/**
 * ダイナミックルールとして処理されるデータ（ルール3）。
 * Written for this program because its callers (BodyDataConverter, BodySubstance,
 * DynamicToRuleEventConveter, DynamicRule, DynamicRuleAccessorIF) need it.
 * dynamic: 1 go, 2 turn right, 3 lift, 4 absorb, 6 turn left; results 5 eaten, 7 received.
 * type: RGB of what was eaten or lifted.
 */
public class DynamicRuleData extends AbstractRuleData {

	/** ポテンシャル */
	private long potential = 0L;
	/** アクション（結果） */
	private int dynamic = 0;
	/** タイプ */
	private int type = 0;

	public long getPotential() {
		return potential;
	}

	public void setPotential(long potential) {
		this.potential = potential;
	}

	public int getDynamic() {
		return dynamic;
	}

	public void setDynamic(int dynamic) {
		this.dynamic = dynamic;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRuleType() {
		return DynamicRule.DYNAMIC_RULE;
	}
}
