/*
 * Builds light rule data carrying the given potential and attached object, then adds one parts
 * entry for each orange point in the shared avatar map. It hands the data to a new rule event
 * thread. If the map has no orange list, the method returns before any event starts. Every part
 * shares the map's orange color, polygon and coordinate arrays, so only the point and the label
 * differ between parts.
 */
package jp.co.elneren.external.event;

import java.awt.Point;
import java.util.List;

import jp.co.elneren.external.rule.light.LightRuleData;
import jp.co.elneren.external.rule.light.LightRulePartsData;
import jp.co.elneren.external.virtual.JAvatarMap;

/**
 * ライトルールイベント用の変換クラスです。
 * 
 *
 */
public class LightToRuleEventConverter {
	
    public static void acceptedReflection(Object subStance, long potential) {
    	
    	LightRuleData ruleData = new LightRuleData();
    	// ルールデータに欲求ポテンシャルを設定
    	ruleData.setPotential(potential);
    	// ルールデータに部品情報を設定
    	ruleData.setObject(subStance);
    	
    	List<Point> _OrangeList = JAvatarMap.getInstance().getOrangeList();
    	if(_OrangeList == null) return;

    	
    	/*----------------------------------------------------------------
    	[オレンジ色のパーツ]
    	 -----------------------------------------------------------------*/
    	for(Point p : _OrangeList) {
    		LightRulePartsData partsData = new LightRulePartsData();
    		partsData.setColor(JAvatarMap.getInstance().getOrangeColor());
    		partsData.setPolygon(JAvatarMap.getInstance().getOrangePolygon());
    		partsData.setPoint(p);
    		partsData.setXpoints(JAvatarMap.getInstance().getOrangeXpoints());
    		partsData.setYpoints(JAvatarMap.getInstance().getOrangeYpoints());
    		// The label embeds the point, so a point at (3,5) gives Orange(3,5).
    		partsData.setPolygonString("Orange(" + p.x + "," + p.y + ")");
    		ruleData.addParts(partsData);
    	}
    	
    	RuleEvent ruleEvent = new RuleEvent(ruleData);
    	
    	RuleEventManager.execRuleEvent(ruleEvent);
    	
		return;
	}

}
