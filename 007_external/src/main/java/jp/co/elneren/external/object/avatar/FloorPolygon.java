/*
 * Polygon variant equal only to another FloorPolygon with matching points and offset. deepCopy
 * reuses the arrays and leaves the offset at zero.
 */
package jp.co.elneren.external.object.avatar;

public class FloorPolygon extends AbstractAvatarPolygon {

    public FloorPolygon(int[] x, int[] y, int numPoints, String name) {
        super(x, y, numPoints, name);
    }

    @Override
    protected AbstractAvatarPolygon deepCopy() {
        return new FloorPolygon(xpoints, ypoints, xpoints.length, polygonName);
    }

    @Override
    public boolean equals(Object target) {
        boolean b = super.equals(target);
        if (!b) {
            return b;
        }
        if (target instanceof FloorPolygon) {
            return true;
        }
        return false;
    }
}
