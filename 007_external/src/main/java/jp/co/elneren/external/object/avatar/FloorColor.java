package jp.co.elneren.external.object.avatar;

import java.awt.Color;
import java.awt.Point;

/**
 * 床の色。マップ上の座標を保持します。
 * Written for this program because its callers (AvatarMap, ImageSignalData) need it.
 */
public class FloorColor extends Color {

	/** マップ座標 */
	private Point point = null;

	public FloorColor(int r, int g, int b, int x, int y) {
		super(r, g, b);
		point = new Point(x, y);
	}

	public Point getPoint() {
		return point;
	}
}
