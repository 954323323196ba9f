/*
 * Holds one image observation as a color paired with a polygon and reports ImageOutputId as its
 * output id class. It can split into a color-only and a polygon-only signal, each filling the
 * missing half with a fixed placeholder. Two signals chain only when both colors are FloorColor
 * values on the same or an orthogonally adjacent floor point. Equality needs the superclass check
 * first, then a null-aware match of color and polygon.
 */
package jp.co.elneren.ai.interfaces.image;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.signal.AbstractSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.external.object.avatar.FloorColor;

public class ImageSignalData extends AbstractSignalData {

	private static final long serialVersionUID = 1L;

	/**
	 * White marks "no color" in the polygon-only part that getPartsSignalDataList builds.
	 */
	private static final Color COLOR_NULL = Color.WHITE;
	private static final Polygon POLYGON_NULL = PolygonNull.getInstance();

	private Color color = null;
	private Polygon polygon = null;

	public ImageSignalData(Color color, Polygon polygon) {
		super();
		this.color = color;
		this.polygon = polygon;
	}

	@Override
	public Class<?> getOutputIdClass() {
		return ImageOutputId.class;
	}

	/**
	 * @return color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * @param color
	 *            セットする color
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * @return polygon
	 */
	public Polygon getPolygon() {
		return polygon;
	}

	/**
	 * @param polygon
	 *            セットする polygon
	 */
	public void setPolygon(Polygon polygon) {
		this.polygon = polygon;
	}

	@Override
	public String toString() {
		String sColor = null;
		// This is a reference comparison, so only the COLOR_NULL instance itself prints as
		// NONE_COLOR.
		if (color == COLOR_NULL) {
			sColor = "NONE_COLOR";
		} else {
			sColor = String.valueOf(color);
		}
		return new StringBuilder("(COLOR=").append(sColor).append(" ,POLYGON=").append(polygon).append(" ,In=").append(isInner())
				.append(")").toString();
	}

	@Override
	public List<SignalDataIF> getPartsSignalDataList() {

		List<SignalDataIF> signalList = new ArrayList<SignalDataIF>(3);
		// カラーのみ
		ImageSignalData dataC = new ImageSignalData(color, POLYGON_NULL);
		signalList.add(dataC);

		// ポリゴンのみ
		ImageSignalData dataP = new ImageSignalData(COLOR_NULL, polygon);
		signalList.add(dataP);

		return signalList;
	}

	@Override
	public boolean isChain(SignalDataIF targetSignalData) {

		if (targetSignalData instanceof ImageSignalData) {

			ImageSignalData data = (ImageSignalData) targetSignalData;
			if (this.getColor() instanceof FloorColor && data.getColor() instanceof FloorColor) {

				FloorColor color = (FloorColor) this.getColor();
				FloorColor targetColor = (FloorColor) data.getColor();
				Point point = color.getPoint();
				Point targetPoint = targetColor.getPoint();
				// 同じ位置か上下左右に隣接する床なら連鎖
				int x = Math.abs(point.x - targetPoint.x);
				int y = Math.abs(point.y - targetPoint.y);
				// The sum is the Manhattan distance, so (2,3) and (3,3) give 1 and chain, while
				// the diagonal pair (2,3) and (3,4) give 2 and do not.
				if (x + y <= 1) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean equals(Object target) {

		// The superclass check must pass before color and polygon are compared.
		boolean b = super.equals(target);
		if (!b) {
			return b;
		}

		if (target instanceof ImageSignalData) {
			ImageSignalData data = (ImageSignalData) target;

			boolean bColor = color == null ? data.getColor() == null : color.equals(data.getColor());
			boolean bPolygon = polygon == null ? data.getPolygon() == null : polygon.equals(data.getPolygon());

			if (bColor && bPolygon) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// A constant hash stays consistent with equals whatever the fields hold, but every
		// instance lands in the same hash bucket.
		return 0;
	}

	@Override
	public String getSupposingItSaysInMansWords() {
		return new StringBuilder("looking ").append(this.getColor()).append(" , ").append(this.getPolygon()).toString();
	}
}
