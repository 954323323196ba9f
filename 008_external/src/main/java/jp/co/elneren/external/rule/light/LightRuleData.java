/*
 * Carries a potential value and an ordered list of part data for the light rule, and reports
 * LightRule.LIGHT_RULE as its rule type.
 */
package jp.co.elneren.external.rule.light;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.external.rule.AbstractRuleData;

/**
 * ライトルールとして処理されるデータ
 *
 */
public class LightRuleData extends AbstractRuleData {

	/** ポテンシャル */
	private long potential = 0L;
	/** ライトルール部品データ */
	private List<LightRulePartsData> partsList = new ArrayList<LightRulePartsData>();
	
	public long getPotential() {
		return potential;
	}

	public void setPotential(long potential) {
		this.potential = potential;
	}

	public int getRuleType() {
		return LightRule.LIGHT_RULE;
	}

	public List<LightRulePartsData> getPartsList() {
		return partsList;
	}

	public void addParts(LightRulePartsData parts) {
		this.partsList.add(parts);
	}
	
	/**
	 * Returns null, not an empty list, when there are no parts. Otherwise it holds one point per
	 * part in insertion order, and a part without a point adds null.
	 */
	public List<Point> getPointList(){
		List<Point> pointList = null;
		for(LightRulePartsData data : partsList){
			if(pointList == null){
				pointList = new ArrayList<Point>();
			}
			pointList.add(data.getPoint());
		}
		return pointList;
	}
	public LightRulePartsData getFirstLightRulePartsData(){
		// Returning null here keeps get(0) from throwing on an empty list.
		if(partsList.size() == 0){
			return null;
		}
		return partsList.get(0);
	}
}
