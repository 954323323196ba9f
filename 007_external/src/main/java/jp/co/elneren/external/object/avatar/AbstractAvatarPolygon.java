/*
 * Polygon that records its coordinate arrays, a name and an x/y offset. cloneAndAdd produces an
 * offset copy through the subclass's deepCopy, and equality compares coordinates and offset
 * instead of identity. The offset is not added to the points; it is only kept for toString and
 * equals.
 */
package jp.co.elneren.external.object.avatar;

import java.awt.Point;
import java.awt.Polygon;
import java.util.Arrays;

public abstract class AbstractAvatarPolygon extends Polygon {

	/**
	 * Hides Polygon's public xpoints of the same name and holds the caller's array itself.
	 */
	protected int[] xpoints = null;

	protected int[] ypoints = null;

	protected int addX = 0;

	protected int addY = 0;

	protected String polygonName = null;

	public AbstractAvatarPolygon(int[] x, int[] y, int numPoints, String name) {
		super(x, y, numPoints);
		xpoints = x;
		ypoints = y;
		polygonName = name;
	}

	@Override
	public String toString() {
		// For name "ENERGY_R" with offset 3,5 this gives "ENERGY_R 3,5", whereas getTostring gives
		// the name alone.
		return polygonName + " " + addX + "," + addY;
	}

	protected void setAddX(int x) {
		addX = x;
	}

	protected void setAddY(int y) {
		addY = y;
	}

	public int[] getXpoints() {
		return xpoints;
	}

	public int[] getYpoints() {
		return ypoints;
	}

	public int getAddX() {
		return addX;
	}

	public int getAddY() {
		return addY;
	}

	public String getTostring() {
		return polygonName;
	}

	public AbstractAvatarPolygon cloneAndAdd(Point point) {
		// In the subclasses the copy reuses the same coordinate arrays, so changing one array
		// changes every copy.
		AbstractAvatarPolygon newPolygon = deepCopy();
		newPolygon.setAddX(point.x);
		newPolygon.setAddY(point.y);
		return newPolygon;
	}

	protected abstract AbstractAvatarPolygon deepCopy();

	@Override
	public boolean equals(Object target) {
		boolean b = super.equals(target);
		if (b) {
			return b;
		}

		// Name and subclass are not compared here; the subclasses add the class check.
		if (target instanceof AbstractAvatarPolygon) {
			AbstractAvatarPolygon targetPolygon = (AbstractAvatarPolygon) target;
			boolean bXpoint = xpoints == null ? targetPolygon.xpoints == null
					: Arrays.equals(xpoints, targetPolygon.xpoints);
			boolean bYpoint = ypoints == null ? targetPolygon.ypoints == null
					: Arrays.equals(ypoints, targetPolygon.ypoints);
			boolean bAddX = addX == targetPolygon.addX;
			boolean bAddY = addY == targetPolygon.addY;
			if (bXpoint && bYpoint && bAddX && bAddY) {
				return true;
			}
			return false;
		}
		return false;
	}
}
