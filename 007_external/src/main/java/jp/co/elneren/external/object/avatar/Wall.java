/*
 * Builds an avatar of weight 100 and type 1 that ignores impacts and whose color encodes its own
 * position.
 */
package jp.co.elneren.external.object.avatar;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;

/**
 * 壁クラス.
 *
 */
public class Wall extends AbstractAvatar {

	/**
	 * 唯一のコンストラクタ。位置座標を設定します.
	 * @param location 位置座標
	 */
	public Wall(Point location){
		super(new Object());
		setLocation(location);
		// 赤をx+50、青をy+200にして位置ごとに色を変える
		Color color = new Color(50+location.x,0,200+location.y){
			@Override
			public String toString() {
				return new StringBuilder().append("WALL ").append(getRed()-50).append(",").append(getBlue()-200).toString();
			}
		};
		setColor(color);
		int[] xpoints = {5,14,23,26,17,26,23,14,5,2,11,2};
		int[] ypoints = {2,11,2,5,14,23,26,17,26,23,14,5};
		WallPolygon polygon = new WallPolygon(xpoints, ypoints, xpoints.length, "WALL");
		setPolygon(polygon);

		setWeight(100);
		setType(1);
	}
	/**
	 * 壁なので衝撃を受けても何も変わりません
	 * @param impact 衝撃
	 */
	@Override
	public void addImpact(int impact){
		// ありません
	}

	/**
	 * 壁だけの特別
	 */
	@Override
	public Polygon getLookedPolygon(Point lookingPoint){
		// The polygon set in the constructor must still be a WallPolygon, or this cast throws
		// ClassCastException.
		WallPolygon polygon =  (WallPolygon)this.getPolygon();
		return polygon.cloneAndAdd(lookingPoint);
	}


}
