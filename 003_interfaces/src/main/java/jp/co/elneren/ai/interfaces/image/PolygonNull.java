package jp.co.elneren.ai.interfaces.image;

import java.awt.Polygon;

/**
 * 領域のNullデータを持つクラス
 */
public class PolygonNull extends Polygon {

    /** Serial Version UID */
    private static final long serialVersionUID = 1L;

    /** PolygonNullオブジェクト */
    private static PolygonNull polygon = new PolygonNull();

    /**
     * コンストラクタ。
     */
    private PolygonNull() {
        // Zero points, so the polygon encloses nothing and filling it draws nothing.
        super(new int[1], new int[1], 0);
    }

    /**
     * インスタンス取得。<br />
     * 
     * @return polygon PolygonNullオブジェクト
     */
    public static PolygonNull getInstance() {
        // One shared instance, so a blank region can be recognised by identity.
        return polygon;
    }

    /**
     * toString()オーバライド。<br />
     * 
     * @return String ToString String
     */
    @Override
    public String toString() {
        return "NONE_POLYGON";
    }
}
