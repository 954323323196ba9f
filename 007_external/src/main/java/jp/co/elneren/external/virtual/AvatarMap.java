/*
 * Holds the world as two static 10 by 10 grids indexed [x][y]: one of avatars, where cells may be
 * empty, and one of floor colors fixed at class load. Callers move an avatar by first calling
 * checkGo, which tests the cell ahead, and then go, which clears the old cell, updates the
 * avatar's location and stores it at the new one; go itself does no checking. Lookups return null
 * outside the map, and the four direction constants are the only keys getFloorPolygon recognises.
 */
package jp.co.elneren.external.virtual;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.external.object.avatar.AvatarIF;
import jp.co.elneren.external.object.avatar.FloorColor;
import jp.co.elneren.external.object.avatar.FloorPolygon;

/**
 * オブジェクトのマップです。[0][0]を起点にアバタと床の色を管理します.
 */
public class AvatarMap {

	public static final Point DIRECTION_NORTH = new Point(0,-1);
	public static final Point DIRECTION_SOUTH = new Point(0,1);
	public static final Point DIRECTION_EAST = new Point(1,0);
	public static final Point DIRECTION_WEST = new Point(-1,0);
	/**
	 * Filled in the static block in the order north, south, east, west, and aroundReflectAvatar
	 * scans neighbours in this order.
	 */
	public static final List<Point> DIRECTION_LIST = new ArrayList<Point>(4);
	public static FloorPolygon NORTH_FLOOR_POLYGON = null;
	public static FloorPolygon SOUTH_FLOOR_POLYGON = null;
	public static FloorPolygon EAST_FLOOR_POLYGON = null;
	public static FloorPolygon WEST_FLOOR_POLYGON = null;

	// 壊せないオブジェクトのタイプ
	public static final int OBJ_TYPE_NOT_CAN_BREAK = 1;

	/**
	 * SoundButton uses type 2, while Wall and Stone use type 1.
	 */
	public static final int OBJ_TYPE_CAN_BREAK = 2;

	/**
	 * マップの一辺のサイズ.
	 */
	private static int mapSize = 10;

	/**
	 * マップ上のアバタ.
	 */
	private static AvatarIF[][] avatars = new AvatarIF[mapSize][mapSize]; //[x][y]

	private static Color[][] floor = new Color[mapSize][mapSize];	// 床のマップ

	static {
		DIRECTION_LIST.add(DIRECTION_NORTH);
		DIRECTION_LIST.add(DIRECTION_SOUTH);
		DIRECTION_LIST.add(DIRECTION_EAST);
		DIRECTION_LIST.add(DIRECTION_WEST);
		// Each floor polygon is a 27 by 27 square with one corner cut by a single pixel: top-left
		// for north, bottom-right for south, top-right for east and bottom-left for west.
		int[] xpointsN = {0,1,27,27,0} ;
		int[] ypointsN = {1,0,0,27,27};
		NORTH_FLOOR_POLYGON = new FloorPolygon(xpointsN, ypointsN, xpointsN.length, "FLOOR_N");

		int[] xpointsS = {0,27,27,26,0};
		int[] ypointsS = {0,0,26,27,27};
		SOUTH_FLOOR_POLYGON = new FloorPolygon(xpointsS, ypointsS, xpointsS.length, "FLOOR_S");

		int[] xpointsE = {0,26,27,27,0};
		int[] ypointsE = {0,0,1,27,27};
		EAST_FLOOR_POLYGON = new FloorPolygon(xpointsE, ypointsE, xpointsE.length, "FLOOR_E");

		int[] xpointsW = {0,27,27,1,0};
		int[] ypointsW = {0,0,27,27,26};
		WEST_FLOOR_POLYGON = new FloorPolygon(xpointsW, ypointsW, xpointsW.length, "FLOOR_W");

		// The green component starts at 142 and rises by one per cell, row by row, so cell (x,y)
		// gets 142+10y+x: (0,0) is 142 and (9,9) is 241, within Color's 0-255 range.
		int iColor = 100+40+2;
		for(int y=0 ;y<mapSize ; y++){
			for(int x=0 ; x<mapSize ; x++){
				floor[x][y] = new FloorColor(102,iColor,255,x,y);

				// マスごとに色を少しずつ変える
				iColor++;
			}
		}
	}

	/**
	 * マップのサイズを取得します
	 * @return
	 */
	public static int getMapSize(){
		return mapSize;
	}

	/**
	 * 床色の一覧を返却します.
	 * @return 色一覧
	 */
	public static Color[][] getFloorMap(){
		return floor;
	}

	/**
	 * 指定場所にあるオブジェクトを取得します.
	 * 場所情報がなければnullです.
	 * @param destinationPoint
	 * @return
	 */
	public static AvatarIF getAvatar(Point destinationPoint){
		if(isMap(destinationPoint)){
			return avatars[destinationPoint.x][destinationPoint.y];
		}else {
			return null;
		}
	}

	/**
	 * オブジェクトをマップにおきます.
	 * @param avatar
	 */
	public static void setAvatar(AvatarIF avatar){
		// There is no bounds check: a location outside 0..9 throws ArrayIndexOutOfBoundsException,
		// and any avatar already in that cell is overwritten.
		avatars[avatar.getLocation().x][avatar.getLocation().y] = avatar;

	}


	/**
	 * 指定場所にあるオブジェクトを取得します.
	 * 場所情報がなければnullです.
	 * @param x
	 * @param y
	 * @return
	 */
	public static AvatarIF getAvatar(int x , int y){
		if(isMap(new Point(x,y))){
			return avatars[x][y];
		}else {
			return null;
		}
	}

	/**
	 * avatar自身の場所からavatar自身をカラにセットし直します.
	 * @param avatar
	 */
	public static void removeAvatar(AvatarIF avatar){
		// A null avatar, or one without a location, is ignored. Otherwise the cell is cleared even
		// if it holds a different avatar.
		if(avatar==null || avatar.getLocation()==null){
			return;
		}
		avatars[avatar.getLocation().x][avatar.getLocation().y] = null;
	}

	/**
	 * point にdirectionPointの方向の座標を取得します.
	 * point +(1,1) のような組み合わせ
	 * このメソッドではpoint点がフロアマップ内かどうかは判断しません.
	 * @param point 場所
	 * @param directionPoint 方向
	 * @return
	 */
	public static Point getPoint(Point point , Point directionPoint){
		return new Point(point.x+directionPoint.x,point.y+directionPoint.y);
	}

	/**
	 * アバタを動かします
	 * @param avatar
	 */
	public static void go(AvatarIF avatar){

		// 元の場所を空ける
		avatars[avatar.getLocation().x][avatar.getLocation().y] = null;
		// チェクは別
		Point point = avatar.getLocation();
		Point directionPoint = avatar.getDirection();
		Point destinationPoint = getPoint(point,directionPoint);
		// go relies on checkGo having passed. If the destination is off the map, setAvatar throws
		// after the location has already changed, and a passable avatar at the destination is
		// replaced in the grid.
		avatar.setLocation(destinationPoint);
		// 新しい場所に置く
		setAvatar(avatar);
	}

	public static boolean checkGo(AvatarIF avatar){
		Point point = avatar.getLocation();
		Point directionPoint = avatar.getDirection();
		Point destinationPoint = getPoint(point,directionPoint);

		// For example, an avatar at (9,4) facing east targets (10,4), which fails isMap, so it
		// cannot move. An occupied cell is allowed only when its avatar reports isThrough.
		if(!isMap(destinationPoint)){
			return false;
		}

		AvatarIF destinationAvatar = getAvatar(destinationPoint);

		if(destinationAvatar == null){
			return true;
		}
		return destinationAvatar.isThrough();
	}

	/**
	 * avatarの方向にあるavatarを返します.
	 * @param avatar　中心になるアバタ
	 * @return avatarの前方にあるavatar
	 */
	public static AvatarIF getFrontAvatar(AvatarIF avatar){
		Point point = avatar.getLocation();
		Point directionPoint = avatar.getDirection();
		Point destinationPoint = getPoint(point,directionPoint);

		if(!isMap(destinationPoint)){
			return null;
		}

		AvatarIF destinationAvatar = getAvatar(destinationPoint);
		return destinationAvatar;
	}


	/**
	 * 指定アバタの上下左右にあるアバタのうち、
	 * 指定アバタがその位置からの光を受け取れるもののリストを戻します.
	 * 該当するものがなければnullです.
	 * @param avatar　中心になるアバタ
	 * @return 4方向にあるavatar自身が光を受け取れるアバタのリスト
	 */
	public static List<AvatarIF> aroundReflectAvatar(AvatarIF avatar){
		Point point = avatar.getLocation();
		List<AvatarIF> avatarList = null;
		for(Point directionPoint : DIRECTION_LIST){
			Point targetPoint = getPoint(point,directionPoint);
			AvatarIF targetAvatar = getAvatar(targetPoint);
			// The neighbour's own coordinates are passed to isAcceptedLight, so a JohnsEye, for
			// instance, accepts only the cell one step along its direction.
			if(targetAvatar != null && avatar.isAcceptedLight(targetPoint)){
				if(avatarList==null){
					avatarList = new ArrayList<AvatarIF>(4);
				}
				avatarList.add(targetAvatar);
			}
		}
		// Returns null, not an empty list, when no neighbour qualifies.
		return avatarList;
	}


	/**
	 * マップに定められた床を取得します.
	 * @param point
	 * @return
	 */
	public static Color getFloorColor(Point point){
		if(isMap(point)){
			return floor[point.x][point.y];
		}else {
			return null;
		}
	}


	/**
	 * 指定位置のアバタから見た床のPolygonを返します.
	 * @param point 座標位置
	 * @param watchedDirectionPoint 見ている方向
	 * @return polygon ポリゴン
	 */
	public static Polygon getFloorPolygon(Point point,Point watchedDirectionPoint){
		if(isMap(point)){
			// Directions are compared by reference, so only these constant Point objects match; an
			// equal new Point(0,-1) falls through and yields null.
			if(watchedDirectionPoint == DIRECTION_NORTH){
				return NORTH_FLOOR_POLYGON.cloneAndAdd(point);
			}else if (watchedDirectionPoint == DIRECTION_SOUTH){
				return SOUTH_FLOOR_POLYGON.cloneAndAdd(point);
			}else if (watchedDirectionPoint == DIRECTION_EAST){
				return EAST_FLOOR_POLYGON.cloneAndAdd(point);
			}else if (watchedDirectionPoint == DIRECTION_WEST){
				return WEST_FLOOR_POLYGON.cloneAndAdd(point);
			}
		}
		return null;
	}

	/**
	 * ポインタの位置がマップ内ならtrueを返す.
	 * @param point
	 * @return
	 */
	public static boolean isMap(Point point){
		if(point == null){
			return false;
		}
		if(point.x>=0 && point.y>=0
		   && point.x < mapSize
		   && point.y < mapSize){
			return true;
		}
		return false;
	}

	/**
	 * 指定位置がマップにない場合の描画色を返します.
	 * @param point
	 * @return
	 */
	public static Color getOutofMapColor(Point point){
		if(isMap(point)){
			// マップ内は対象外
			return null;
		}
		// Off-map cells get a grey whose level depends on position: (-1,0) gives 69, (3,-1) gives
		// 63 and (10,0) gives 80.
		int iColor = point.x + (point.y*10) + 70;
		return new FloorColor(iColor,iColor,iColor, point.x, point.y);
	}

}
