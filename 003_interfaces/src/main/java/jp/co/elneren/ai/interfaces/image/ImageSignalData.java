/*
 * Image signal payload holding a colour and a polygon. It can split itself into a colour-only part
 * and a polygon-only part, filling the missing half with white or the shared PolygonNull. It
 * treats two signals as linked when both colours are FloorColor instances whose map points are at
 * most one step apart. Equality compares colour and polygon after the inherited check passes.
 */
package jp.co.elneren.ai.interfaces.image;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.signal.AbstractSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.SignalParts;
import jp.co.elneren.external.object.avatar.FloorColor;

/**
 * 画像のシグナルデータ。
 * 電気的信号の中に含まれている内容になるクラス。
 */
public class ImageSignalData extends AbstractSignalData {

	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/** 色領域NULL */
	private static final Color COLOR_NULL = Color.WHITE;

	/** 領域NULL */
	private static final Polygon POLYGON_NULL = PolygonNull.getInstance();

	/**
	 * 色。
	 */
	@SignalParts private Color color = null;

	/**
	 * 領域。
	 */
	@SignalParts private Polygon polygon = null;



	/**
	 * デフォルトコンストラクタ。
	 */
	public ImageSignalData() {

	}

	/**
	 * コンストラクタ。
	 * 
	 * @param color 色
	 * @param polygon 領域
	 */
	public ImageSignalData(Color color, Polygon polygon) {
		this.color = color;
		this.polygon = polygon;
	}

	/**
	 * <P>適合出力IDクラス取得</P>
	 * @return Class 適合出力IDクラス
	 */
	public Class<?> getOutputIdClass() {
		return ImageOutputId.class;
	}

	/**
	 * @return color を戻します。
	 */
	public Color getColor() {
		return color;
	}
	/**
	 * @param color color を設定。
	 */
	public void setColor(Color color) {
		this.color = color;
	}
	/**
	 * @return polygon を戻します。
	 */
	public Polygon getPolygon() {
		return polygon;
	}
	/**
	 * @param polygon polygon を設定。
	 */
	public void setPolygon(Polygon polygon) {
		this.polygon = polygon;
	}

	/**
	 * color自由項目取得。
	 * 
	 * @return Color 色領域NULL
	 */
	public static Color colorFreeValueReturn() {
		return COLOR_NULL;
	}

	/**
	 * polygon自由項目取得。
	 * 
	 * @return Polygon 領域NULL
	 */
	public static Polygon polygonFreeValueReturn() {
		return POLYGON_NULL;
	}

	/** ToString() */
	@Override
	public String toString() {
		String sColor = null;
		// This is an identity comparison: only the Color.WHITE instance itself prints as
		// NONE_COLOR, while a separately built white colour prints its normal text.
		if (color == COLOR_NULL) {
			sColor = "NONE_COLOR";
		}
		else {
			sColor = String.valueOf(color);
		}
		return new StringBuilder("(COLOR=").append(sColor).append(
												" ,POLYGON=").append(polygon).append(
												" ,In=").append(getInner()).append(")").toString();
	}

	/**
	 * パーツ単位でのSignalDataのリスト取得処理
	 * @return パーツSignalDataのList。
	 *         （SignalDataの分解単位はこのクラスだけが知っている）
	 */
	public List<SignalDataIF> getPartsSignalDataList() {
		List<SignalDataIF> signalList = new ArrayList<SignalDataIF>(3);
		// The first part keeps the colour with the empty polygon and the second keeps the polygon
		// with white, so the list always holds exactly two entries.
		ImageSignalData dataC = new ImageSignalData(color, ImageSignalData.POLYGON_NULL);
		signalList.add(dataC);
		ImageSignalData dataP = new ImageSignalData(ImageSignalData.COLOR_NULL, polygon);
		signalList.add(dataP);
		return signalList;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.elneren.ai.core.signal.SignalDataIF#isChain(
	 *                             jp.co.elneren.ai.core.signal.SignalDataIF)
	 */
	public boolean isChain(SignalDataIF targetSignalData) {
		if (targetSignalData instanceof ImageSignalData) {
			ImageSignalData data = (ImageSignalData)targetSignalData;
			// Linking needs both colours to be FloorColor; any other colour, or a target that is
			// not image data, gives false.
			if (((Object)getColor() instanceof FloorColor) && 
					((Object)data.getColor() instanceof FloorColor)) {
				FloorColor color = (FloorColor)(Object)getColor();
				FloorColor targetColor = (FloorColor)(Object)data.getColor();
				Point point = color.getPoint();
				Point targetPoint = targetColor.getPoint();
				int x = Math.abs(point.x - targetPoint.x);
				int y = Math.abs(point.y - targetPoint.y);
				// Manhattan distance between the floor points: (3,4) to (3,5) gives 0+1=1 and
				// links, (3,4) to (4,5) gives 2 and does not, and the same point gives 0 and
				// links.
				if ((x + y) <= 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * equals()メソッドオーバライド。<br />
	 * 
	 * @param target 対象オブジェクト
	 * @return true:同じ false:違うもの
	 */
	@Override
	public boolean equals(Object target) {
		boolean b = super.equals(target);
		if (! b) {
			return b;
		}

		/** 項目による一致判定 */
		if (target instanceof ImageSignalData) {
			ImageSignalData data = (ImageSignalData)target;
			// A null colour or polygon matches only null on the other side; otherwise each
			// comparison uses that object's own equals.
			boolean bColor = (color == null ? data.getColor() == null : 
				color.equals( data.getColor()) );
			boolean bPolygon = (polygon == null ? data.getPolygon() == null :
				polygon.equals( data.getPolygon()) );
			
			if (bColor && bPolygon) {
				return true;
			}
			return false;
		}
		return false;
	}

	/*
	 * (非 Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// A constant hash keeps equal objects on equal hash codes, and every instance lands in the
		// same bucket of a hash-based collection.
		return 0;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.elneren.ai.external.human.HumanWordsIF#getSupposingItSaysInMansWords()
	 */
	public String getSupposingItSaysInMansWords() {
		// Joins both fields through their toString, so an empty polygon part reads as NONE_POLYGON
		// here.
		return new StringBuilder("looking ").append(getColor()).append(" , "
																	).append(getPolygon()).toString();
	}


}
