/*
 * Creates a magenta triangular avatar of type 1 with energy 5 at the given location, whose color
 * reports STONE through its overridden toString.
 */
package jp.co.elneren.external.object.avatar;

import java.awt.Color;
import java.awt.Point;

/**
 * 石クラス.
 */
public class Stone extends AbstractAvatar {

	/**
	 * コンストラクタ
	 */
	public Stone(Point location){
		super(new Object());
		setLocation(location);
		Color color = new Color(255,0,204){
			@Override
			public String toString() {
				return "STONE ";
			}
		};
		setColor(color);
		int[] xpoints = {14,20,7};
		int[] ypoints = {6,18,18};
		StonePolygon polygon = new StonePolygon(xpoints, ypoints, xpoints.length,"STONE");
		setPolygon(polygon);

		setType(1);
		setEnergy(5);
	}


}
