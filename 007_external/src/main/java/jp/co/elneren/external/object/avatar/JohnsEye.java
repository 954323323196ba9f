package jp.co.elneren.external.object.avatar;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;

/**
 * Johnの目。見ている方向を決めている。
 */
public class JohnsEye extends AbstractAvatar {

	// この目の持ち主のJohn
	private John _john = null;

	/**
	 * コンストラクタ。Johnも初期化されていなければならない.
	 */
	public JohnsEye(Object key , John john){
		// john must be non-null. Location, direction, color, polygon and type are read from it on
		// every call.
		super(key);
		_john = john;
	}

	/**
	 * 座標位置ゲッター. Johnの位置と同じ.
	 */
	@Override
	public Point getLocation() {

		// The eye keeps no position of its own, so the setters below do nothing and it always
		// follows John.
		return _john.getLocation();
	}

	/**
	 * 位置はJohnにまかせるので何もしない.
	 */
	@Override
	public void setLocation(Point point) {
	}

	/**
	 * Johnが向いている方向と一緒.
	 */
	@Override
	public Point getDirection() {
		// このアバタの見ている方向はJohnと一緒
		return _john.getDirection();
	}

	/**
	 * 方向もJohnにまかせる.
	 */
	@Override
	public void setDirection(Point directPoint) {
		// 目だけが動いたりはしない
	}

	/**
	 * 目は通り抜けできない.
	 */
	@Override
	public boolean isThrough() {
		// Not passable, so AvatarMap.checkGo treats this square as blocked.
		return false;
	}

	/**
	 * 色
	 */
	@Override
	public Color getColor() {
		return _john.getColor() ;
	}

	/* (非 Javadoc)
	 * @see jp.co.elneren.external.object.avatar.AvatarIF#setColor(java.awt.Color)
	 */
	@Override
	public void setColor(Color color) {
		// 色も変更できない.
	}

	/* (非 Javadoc)
	 * @see jp.co.elneren.external.object.avatar.AvatarIF#getPolygon()
	 */
	@Override
	public Polygon getPolygon() {
		// Johnと同じポリゴン
		return _john.getPolygon();
	}

	/* (非 Javadoc)
	 * @see jp.co.elneren.external.object.avatar.AvatarIF#setPolygon(java.awt.Polygon)
	 */
	@Override
	public void setPolygon(Polygon polygon) {
		// これも変わらない
	}

	/**
	 * 回転.
	 */
	public void turn() {
		// 何もしない
	}

	/**
	 * タイプも一緒
	 */
	@Override
	public int getType() {

		return _john.getType();
	}

	/* (非 Javadoc)
	 * @see jp.co.elneren.external.object.avatar.AvatarIF#setType(int)
	 */
	@Override
	public void setType(int type) {
		// 目では変更しない. Johnがやる
	}

	/**
	 * 光が生成された場所が目の前方であれば、受け取る.
	 * 前方はJohnの位置と向きから求めます.
	 * @param generationPoint
	 * @return
	 */
	@Override
	public boolean isAcceptedLight(Point generationPoint){
		// Accepts light only from the single square in front, location plus direction. John at
		// (3,4) facing (0,-1) accepts only (3,3).
		if(getLocation().x + getDirection().x == generationPoint.x
		   && getLocation().y + getDirection().y == generationPoint.y ){
			return true;
		}
		return false;

	}


}
