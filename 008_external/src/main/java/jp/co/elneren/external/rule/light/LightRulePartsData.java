/*
 * Holds the drawing data of one light rule part: a colour and its string form, a map point, a
 * polygon with separate x and y coordinate arrays, a polygon string, and x and y add values.
 * Setters store the given references as they are.
 */
package jp.co.elneren.external.rule.light;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;

/**
 * ライトルール用の部品データ<br>
 * 
 *
 */
public class LightRulePartsData {

	/** 色 */
	private Color color = null;
	/** 色名 */
	private String colorName = null;
	/** マップ座標 */
	private Point point = null;
	/** ポリゴン */
	private Polygon polygon = null;
	/** Ｘ座標 */
	private int[] xpoints = null;
	/** Ｙ座標 */
	private int[] ypoints = null;
	/** Ｘ加算値 */
	private int addX = 0;
	/** Ｙ加算値 */
	private int addY = 0;
	/** ポリゴン文字列 */
	private String polygonString = null;

	/**
	 * 色の取得
	 * @return
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * 色のセット
	 * @param color
	 */
	public void setColor(Color color) {
		this.color = color;
		// colorName is derived from Color.toString at set time, so it stays in step with color
		// only through this setter. A null argument stores null in color, then throws
		// NullPointerException here, leaving the old colorName.
		this.colorName = color.toString();
	}

	public String getColorName() {
		return colorName;
	}

	public Polygon getPolygon() {
		return polygon;
	}

	public void setPolygon(Polygon polygon) {
		this.polygon = polygon;
	}

	public int[] getXpoints() {
		return xpoints;
	}

	public void setXpoints(int[] xp) {
		this.xpoints = xp;
	}

	public int[] getYpoints() {
		return ypoints;
	}

	public void setYpoints(int[] yp) {
		this.ypoints = yp;
	}

	public int getAddX() {
		return addX;
	}

	public int getAddY() {
		return addY;
	}

	public String getPolygonString() {
		return polygonString;
	}

	public void setPolygonString(String ps) {
		this.polygonString = ps;
	}

	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}	

}
