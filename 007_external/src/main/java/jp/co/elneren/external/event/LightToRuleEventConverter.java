/*
 * Spreads a reflected light of the given potential into LightRuleData events. It makes one event
 * per reflecting avatar found around the source avatar, or a single event for the cell straight
 * ahead when none is found. Every event carries the same potential and the original substance, and
 * is executed at once through RuleEventManager.
 */
package jp.co.elneren.external.event;

import java.awt.Point;
import java.util.List;

import jp.co.elneren.external.object.ObjectLinkManager;
import jp.co.elneren.external.object.avatar.AvatarIF;
import jp.co.elneren.external.rule.light.LightRuleData;
import jp.co.elneren.external.virtual.AvatarMap;

public class LightToRuleEventConverter {

    /**
     * 光の反射ルールを反映させる。
     *
     * @param potential 反射光のポテンシャル
     */
    public static void acceptedReflection(Object subStance, long potential) {
        AvatarIF avatar = ObjectLinkManager.getAvatar(subStance);
        List<AvatarIF> avatarList = AvatarMap.aroundReflectAvatar(avatar);
        if (avatarList == null || avatarList.size() == 0) {
            // 反射するアバターがない場合は前方の座標で反射させる。
            Point point = AvatarMap.getPoint(avatar.getLocation(), avatar
                .getDirection());
            LightRuleData ruleData = new LightRuleData();
            ruleData.setPotential(potential);
            ruleData.setObject(subStance);
            // Both branches take the polygon from getFloorPolygon for the point ahead. Only the
            // colour source differs: the floor colour inside the map, the out-of-map colour
            // outside it.
            if (AvatarMap.isMap(point)) {
                // 床で反射するイベント
                ruleData.setColor(AvatarMap.getFloorColor(point));
                ruleData.setPolygon(AvatarMap.getFloorPolygon(point, avatar
                    .getDirection()));
            }
            else {
                // 床なしで反射するイベント
                ruleData.setColor(AvatarMap.getOutofMapColor(point));
                ruleData.setPolygon(AvatarMap.getFloorPolygon(point, avatar
                    .getDirection()));
            }
            RuleEvent event = new RuleEvent(ruleData);
            RuleEventManager.execRuleEvent(event);
            return;
        }
        else {
            // 通常の反射
            for (AvatarIF reflectAvatar : avatarList) {
                // The potential is not divided, so three reflecting avatars yield three events,
                // each at full potential.
                LightRuleData ruleData = new LightRuleData();
                ruleData.setPotential(potential);
                ruleData.setColor(reflectAvatar.getColor());
                // The polygon is taken as seen from the source avatar's direction; AbstractAvatar
                // ignores that argument and returns its stored shape.
                ruleData.setPolygon(reflectAvatar
                    .getLookedPolygon(avatar.getDirection()));
                ruleData.setObject(subStance);

                RuleEvent event = new RuleEvent(ruleData);
                RuleEventManager.execRuleEvent(event);
            }
        }
    }
}
