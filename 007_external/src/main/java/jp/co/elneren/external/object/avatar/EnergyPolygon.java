/*
 * Polygon variant for energy avatars, equal only to another EnergyPolygon with matching points and
 * offset. Copies keep the same arrays and start with a zero offset.
 */
package jp.co.elneren.external.object.avatar;

public class EnergyPolygon extends AbstractAvatarPolygon{
    public EnergyPolygon(int[] x, int[] y, int numPoints, String name){
        super(x, y, numPoints, name);
    }

    @Override
    protected AbstractAvatarPolygon deepCopy() {
        return new EnergyPolygon(xpoints, ypoints, xpoints.length, polygonName);
    }

   @Override
    public boolean equals(Object target) {
       boolean b = super.equals(target);
       if (!b) {
           return b;
       }
       if(target instanceof EnergyPolygon){
           return true;
       }
       return false;
    }
}
