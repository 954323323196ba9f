/*
 * Orange-coloured diamond avatar labelled yellow, linked to the shared EnergyOrangeObj, with
 * energy 3 and type 1. Type 1 keeps it from being absorbed or receiving impacts in
 * DynamicToRuleEventConveter. Its weight of 0 lets any avatar of weight 0 or more lift it.
 */
package jp.co.elneren.external.object.avatar;

import java.awt.Color;
import java.awt.Point;

import jp.co.elneren.external.object.EnergyOrangeObj;

public class EnergyYellow extends AbstractAvatar {


    public EnergyYellow(Point location) {
        super(EnergyOrangeObj.getInstance());
        setLocation(location);
        Color avatarColor = new Color(Color.orange.getRed(), Color.orange.getGreen(),
            Color.orange.getBlue()){
            @Override
            public String toString(){
                return "ENERGY_YELLOW ";
            }
        };
        setColor(avatarColor);
        // 形
        int[] xpoints = { 14, 22, 14, 5 };
        int[] ypoints = { 5, 14, 22, 14 };
        EnergyPolygon polygon = new EnergyPolygon(xpoints, ypoints, xpoints.length, "ENERGY_Y");
        setPolygon(polygon);
        setType(1);
        setEnergy(3);
    }

    @Override
    public void addImpact(int impact) {
        // 何もしない。
    }

    @Override
    public void remove() {
        super.remove();
    }


}
