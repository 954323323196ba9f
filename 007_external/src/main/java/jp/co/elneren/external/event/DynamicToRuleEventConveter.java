/*
 * Turns movement and manipulation requests for a substance into map changes or rule events. Each
 * static method looks up the substance's avatar through ObjectLinkManager and checks the cell in
 * front of it via AvatarMap. It then moves or turns the avatar, signals a collision, or removes
 * the front avatar and passes that avatar's energy and colour to RuleEventManager as a
 * DynamicRuleData. The substance must already be linked to an avatar.
 */
package jp.co.elneren.external.event;

import jp.co.elneren.external.object.ObjectLinkManager;
import jp.co.elneren.external.object.avatar.AvatarIF;
import jp.co.elneren.external.rule.dinamic.DynamicRuleData;
import jp.co.elneren.external.virtual.AvatarMap;

public class DynamicToRuleEventConveter {

    /** 前進アクション */
    public static final int GO_ACTION = 1;

    /** 右回転アクション */
    public static final int TURN_RIGHT_ACTION = 2;

    /** 持ち上げるアクション */
    public static final int LIFT_ACTION = 3;

    /** 吸収アクション */
    public static final int ABSORPTION_ACTION = 4;

    /** 破壊アクション */
    public static final int BREAK_ACTION = 5;

    /** 左回転アクション */
    public static final int TURN_LEFT_ACTION = 6;

    /** 受け取るアクション */
    public static final int RECEIVED_ACTION = 7;


    public static void go(Object subStance) {
        AvatarIF avatar = ObjectLinkManager.getAvatar(subStance);
        if (AvatarMap.checkGo(avatar)) {
            // 前進可能
            AvatarMap.go(avatar);
        }
        else {
            // 前進不可能
            AvatarIF frontAvatar = AvatarMap.getFrontAvatar(avatar);
            // A blocked move hits the avatar in front with impact 0, unless that avatar has type
            // 1. AbstractAvatar's addImpact does nothing, so only avatars that override it react.
            if (frontAvatar != null) {
                // 前進先が固定要素の場合は衝突処理を行わない。
                if (frontAvatar.getType() == 1) {
                    return;
                }
                frontAvatar.addImpact(0);
            }
        }
    }

    public static void turnRight(Object subStance) {
        AvatarIF avatar = ObjectLinkManager.getAvatar(subStance);
        // Throws NullPointerException when subStance has no linked avatar, because getAvatar then
        // returns null.
        avatar.turnRight();
    }

    public static void turnLeft(Object subStance) {
        AvatarIF avatar = ObjectLinkManager.getAvatar(subStance);
        avatar.turnLeft();
    }

    public static void absorption(Object subStance) {
        AvatarIF avatar = ObjectLinkManager.getAvatar(subStance);
        AvatarIF frontAvatar = AvatarMap.getFrontAvatar(avatar);
        if (frontAvatar == null) {
            return;
        }
        // 前方が固定要素の場合は吸収しない。
        if (frontAvatar.getType() == 1) {
            return;
        }
        // Reached only when a non-fixed avatar is in front. Its energy becomes the event potential
        // and its RGB value becomes the event type.
        DynamicRuleData ruleData = new DynamicRuleData();
        ruleData.setPotential(frontAvatar.getEnergy());
        ruleData.setDynamic(5);
        ruleData.setType(frontAvatar.getColor().getRGB());
        ruleData.setObject(subStance);
        // 前方の要素を取り除く。
        frontAvatar.remove();

        RuleEvent event = new RuleEvent(ruleData);
        RuleEventManager.execRuleEvent(event);
    }

    public static void lift(Object subStance) {
        AvatarIF avatar = ObjectLinkManager.getAvatar(subStance);

        AvatarIF frontAvatar = AvatarMap.getFrontAvatar(avatar);
        if (frontAvatar == null) {
            return;
        }

        // 前方の要素が自身より重い場合は持ち上げない。
        if (frontAvatar.getWeight() > avatar.getWeight()) {
            return;
        }

        DynamicRuleData ruleData = new DynamicRuleData();
        ruleData.setPotential(frontAvatar.getEnergy());
        ruleData.setDynamic(7);
        ruleData.setType(frontAvatar.getColor().getRGB());
        ruleData.setObject(subStance);

        // 前方の要素を取り除く。
        frontAvatar.remove();

        // The event fires after the front avatar has left both the map and the link registry.
        RuleEvent event = new RuleEvent(ruleData);
        RuleEventManager.execRuleEvent(event);
    }
}
