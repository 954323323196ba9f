/*
 * Red diamond-shaped avatar of type 2 with energy 8 and default weight 0, placed at the given
 * point. Its substance is the shared EnergyRedObj, so creating a second EnergyRed throws unless
 * the first has been removed.
 */
package jp.co.elneren.external.object.avatar;

import java.awt.Color;
import java.awt.Point;

import jp.co.elneren.external.object.EnergyRedObj;

public class EnergyRed extends AbstractAvatar {


    public EnergyRed(Point location) {
        super(EnergyRedObj.getInstance());
        setLocation(location);
        Color avatarColor = new Color(Color.red.getRed(), Color.red.getGreen(),
            Color.red.getBlue()){
            @Override
            public String toString(){
                return "ENERGY_RED ";
            }
        };
        setColor(avatarColor);
        // 形
        int[] xpoints = { 14, 24, 14, 3 };
        int[] ypoints = { 3, 14, 24, 14 };
        EnergyPolygon polygon = new EnergyPolygon(xpoints, ypoints, xpoints.length, "ENERGY_R");
        setPolygon(polygon);
        setType(2);
        setEnergy(8);
    }

}
