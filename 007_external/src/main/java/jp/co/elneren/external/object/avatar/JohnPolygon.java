/*
 * Wraps java.awt.Polygon so that toString always yields the fixed text JOHN, and equals is true
 * for inherited Polygon equality and also for any other JohnPolygon, whatever its points.
 */
package jp.co.elneren.external.object.avatar;

import java.awt.Polygon;

/**
 * JohnのPolygon.
 */
public class JohnPolygon  extends Polygon {

	// JohnのPolygon
	private static String sPolygon = "JOHN";

	/**
	 * コンストラクタ.
	 */
	public JohnPolygon(int[] x, int[] y, int length) {
		super(x, y, length);
	}

	/**
	 * Polygonの文字列表現を返却します.
	 * @return Polygonの文字列表現
	 */
	@Override
	public String toString() {
		return sPolygon;
	}

	/**
	 * 同一性を確認します.
	 * @param target 対象
	 * @return 同じであれば真
	 */
	@Override
	public boolean equals(Object target){
		boolean b = super.equals(target);
		if(b){
			return b;
		}
		if(target instanceof JohnPolygon){
			return true;
		}
		return false;
   }

}
