/*
 * Polygon variant whose equality also requires the other object to be a ButtonPolygon. Copies
 * share the coordinate arrays and start with a zero offset.
 */
package jp.co.elneren.external.object.avatar;

public class ButtonPolygon extends AbstractAvatarPolygon {

    public ButtonPolygon(int[] x, int[] y, int numPoints, String name) {
        super(x, y, numPoints, name);
    }

    @Override
    protected AbstractAvatarPolygon deepCopy() {
        return new ButtonPolygon(xpoints, ypoints, xpoints.length, polygonName);
    }

    @Override
    public boolean equals(Object target) {
        boolean b = super.equals(target);
        if (!b) {
            return b;
        }
        if (target instanceof ButtonPolygon) {
            return true;
        }
        return false;
    }
}
