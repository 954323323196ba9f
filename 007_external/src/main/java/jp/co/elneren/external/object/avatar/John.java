/*
 * Arrow-shaped yellow avatar of weight 10 for a given substance, placed at the given point and
 * starting out facing west. Each left or right turn redraws its shape, so the arrow follows the
 * direction.
 */
package jp.co.elneren.external.object.avatar;

import java.awt.Color;
import java.awt.Point;

import jp.co.elneren.external.virtual.AvatarMap;

public class John extends AbstractAvatar {


    public John(Object substance, Point location){
        super(substance);
        // setLocation runs while the direction is still the inherited south; draw waits until west
        // is set.
        setLocation(location);
        setDirection(AvatarMap.DIRECTION_WEST);
        setColor(Color.yellow);
        setWeight(10);
        draw();
    }

    @Override
    public void turnRight() {
        super.turnRight();
        draw();
    }

    @Override
    public void turnLeft() {
        super.turnLeft();
        draw();
    }

    // 現在の向きに合わせた矢印形の形を設定する。
    public void draw() {
        // Stays null if the direction is not, by reference, one of the four constants, and
        // xpoints.length then throws NullPointerException.
        int[] xpoints = null;
        int[] ypoints = null;
        if (getDirection() == AvatarMap.DIRECTION_NORTH) {
            // Every shape fits the 0 to 27 box. Facing north, the tip is at (14,0) and the notch
            // at (14,18).
            xpoints = new int[] { 14, 27, 27, 14, 0, 0 };
            ypoints = new int[] { 0, 9, 27, 18, 27, 9 };
        }
        else if (getDirection() == AvatarMap.DIRECTION_EAST) {
            xpoints = new int[] { 0, 18, 27, 18, 0, 9 };
            ypoints = new int[] { 0, 0, 14, 27, 27, 14 };
        }
        else if (getDirection() == AvatarMap.DIRECTION_SOUTH) {
            xpoints = new int[] { 0, 14, 27, 27, 14, 0 };
            ypoints = new int[] { 0, 9, 0, 18, 27, 18 };
        }
        else if (getDirection() == AvatarMap.DIRECTION_WEST) {
            xpoints = new int[] { 9, 27, 18, 27, 9, 0 };
            ypoints = new int[] { 0, 0, 14, 27, 27, 14 };
        }
        JohnPolygon polygon = new JohnPolygon(xpoints, ypoints, xpoints.length);

        setPolygon(polygon);
    }
}
