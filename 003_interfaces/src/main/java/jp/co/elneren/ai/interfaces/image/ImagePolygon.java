/*
 * AWT polygon that also carries a column, a row and a name. These values and its own references to
 * the point arrays drive its text form and its equality, so two separately built polygons with the
 * same points, column, row and name compare equal.
 */
package jp.co.elneren.ai.interfaces.image;

import java.awt.Polygon;
import java.util.Arrays;

/**
 * Polygonを拡張したクラス。
 */
public class ImagePolygon extends Polygon {

    /** Serial Version UID */
    private static final long serialVersionUID = 1L;

    /** 点座標Xセット */
    private int[] xpoints = null;

    /** 点座標Yセット */
    private int[] ypoints = null;

    /** 列 */
    private int addX = 0;

    /** 行 */
    private int addY = 0;

    /** ポリゴン名 */
    private String polygonName = null;

    /**
     * コンストラクタ。
     * @param x 点座標(x)配列
     * @param y 点座標(y)配列
     * @param length 点座標の長さ
     * @param addx 列
     * @param addy 行
     * @param name ポリゴン名
     */
    public ImagePolygon(int[] x, int[] y, int length, int addx, int addy, String name) {
        super(x, y, length);
        // These private fields hide Polygon's public xpoints and ypoints, so code in this class
        // sees the arrays passed in, while code holding a Polygon reference reads the superclass
        // fields.
        xpoints = x;
        ypoints = y;
        addX = addx;
        addY = addy;
        polygonName = name;
    }

    /** ToString。Polygon情報を含むのでこのように実装 */
    @Override
    public String toString() {
        // Prints the name, column and row: name "tri", column 2 and row 3 give "tri 2,3", and a
        // null name prints as "null".
        return new StringBuilder(String.valueOf(polygonName)).append(" ").
                        append(addX).append(",").append(addY).toString();
    }

    /**
     * equals参照メソッドオーバライド。
     * @param target 対象
     * @return boolean true:同じオブジェクト false:違うオブジェクト
     */
    @Override
    public boolean equals(Object target) {
        boolean b = super.equals(target);
        if (b) {
            return b;
        }

        /** 要素による一致判定 */
        if (target instanceof ImagePolygon) {
            ImagePolygon polygon = (ImagePolygon)target;
            // Arrays match by content, and a null array matches only null; for example, {0,10,10}
            // and {0,0,10} against arrays with equal content, the same column, the same row and
            // the same name give true.
            boolean bX = (xpoints == null ? polygon.xpoints == null : Arrays.equals(xpoints,polygon.xpoints));
            boolean bY = (ypoints == null ? polygon.ypoints == null : Arrays.equals(ypoints,polygon.ypoints));
            boolean bAddX = (addX == polygon.addX);
            boolean bAddY = (addY == polygon.addY);
            boolean bName = (polygonName == null ? polygon.polygonName == null :
                                polygonName.equals(polygon.polygonName) );

            if (bX && bY && bAddX && bAddY && bName) {
                return true;
            }
            else {
                return false;
            }
        }
        return false;
    }


}
