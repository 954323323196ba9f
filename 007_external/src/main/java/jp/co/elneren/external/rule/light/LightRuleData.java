/*
 * Carries light information between rules: a potential, a color with its text form, and a polygon.
 * When the polygon is an AbstractAvatarPolygon, its point arrays, offsets and text are copied into
 * fields. getRuleType always returns 1.
 */
package jp.co.elneren.external.rule.light;

import java.awt.Color;
import java.awt.Polygon;

import jp.co.elneren.external.object.avatar.AbstractAvatarPolygon;
import jp.co.elneren.external.rule.AbstractRuleData;

public class LightRuleData extends AbstractRuleData {
	private long potential = 0;
	private Color color = null;
	private String colorName = null;
	private Polygon polygon = null;
	private int[] xpoints = null;
	private int[] ypoints = null;
	private int addX = 0;
	private int addY = 0;
	private String polygonString = null;

	/**
	 * @return potential
	 */
	public long getPotential() {
		return potential;
	}

	/**
	 * @param potential セットする potential
	 */
	public void setPotential(long potential) {
		this.potential = potential;
	}

	/**
	 * @return color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * @param color セットする color
	 */
	public void setColor(Color color) {
		this.color = color;
		// The name is taken from color.toString() at set time, so avatar colors with an overridden
		// toString (for example WALL 3,7) keep that text. A null color throws NullPointerException
		// here.
		this.colorName = color.toString();
	}

	/**
	 * @return colorName
	 */
	public String getColorName() {
		return colorName;
	}

	/**
	 * @return polygon
	 */
	public Polygon getPolygon() {
		return polygon;
	}

	/**
	 * @param polygon セットする polygon
	 */
	public void setPolygon(Polygon polygon) {
		this.polygon = polygon;

		// For any other Polygon type only the polygon field changes, and the point arrays, offsets
		// and string from an earlier call remain.
		if(polygon instanceof AbstractAvatarPolygon){
			AbstractAvatarPolygon avatarPolygon = (AbstractAvatarPolygon)polygon;
			xpoints = avatarPolygon.getXpoints();
			ypoints = avatarPolygon.getYpoints();
			addX = avatarPolygon.getAddX();
			addY = avatarPolygon.getAddY();
			polygonString = avatarPolygon.getTostring();
		}
	}

	/**
	 * @return xpoints
	 */
	public int[] getXpoints() {
		return xpoints;
	}

	/**
	 * @return ypoints
	 */
	public int[] getYpoints() {
		return ypoints;
	}

	/**
	 * @return addX
	 */
	public int getAddX() {
		return addX;
	}

	/**
	 * @return addY
	 */
	public int getAddY() {
		return addY;
	}

	/**
	 * @return polygonString
	 */
	public String getPolygonString() {
		return polygonString;
	}

	@Override
	public int getRuleType() {
		return 1;
	}

}
