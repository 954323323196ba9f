/*
 * White diamond avatar of type 2 carrying energy 12, linked to the shared EnergyWhiteObj, so only
 * one can be linked at a time. It is put on the map before its colour and shape are set.
 */
package jp.co.elneren.external.object.avatar;

import java.awt.Color;
import java.awt.Point;

import jp.co.elneren.external.object.EnergyWhiteObj;

public class EnergyWhite extends AbstractAvatar {


    public EnergyWhite(Point location) {
        super(EnergyWhiteObj.getInstance());
        setLocation(location);
        Color avatarColor = new Color(Color.white.getRed(), Color.white.getGreen(),
            Color.white.getBlue()){
            @Override
            public String toString(){
                return "ENERGY_WHITE ";
            }
        };
        setColor(avatarColor);
        // 形
        int[] xpoints = { 14, 23, 14, 4 };
        int[] ypoints = { 4, 14, 23, 14 };
        EnergyPolygon polygon = new EnergyPolygon(xpoints, ypoints, xpoints.length, "ENERGY_W");
        setPolygon(polygon);
        setType(2);
        setEnergy(12);
    }

    @Override
    public void remove() {
        // Adds nothing to the inherited removal.
        super.remove();
    }


}
