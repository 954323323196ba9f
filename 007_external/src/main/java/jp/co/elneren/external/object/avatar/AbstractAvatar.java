/*
 * Base avatar holding position, direction, colour, shape, type, energy and weight. It defaults to
 * white, facing south, type 2, with zero energy and weight. Construction links the given substance
 * to the new avatar in ObjectLinkManager, and setLocation and remove keep AvatarMap in step with
 * the avatar's position. Turning steps through the four AvatarMap direction constants.
 */
package jp.co.elneren.external.object.avatar;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;

import jp.co.elneren.external.object.ObjectLinkManager;
import jp.co.elneren.external.virtual.AvatarMap;

public abstract class AbstractAvatar implements AvatarIF {
	/** 現在位置 */
	private Point _point = null;

	/**
	 * Set only by the first setLocation call, while _point is still null.
	 */
	private Point _firstPoint = null;

	/** 方向 */
	private Point _direction = AvatarMap.DIRECTION_SOUTH;

	/** 色 */
	private Color _color = Color.white;

	/** 形（現在の向きでの形を保持） */
	private Polygon _polygon = null;

	private int _weight = 0;

	/**
	 * The event converters treat type 1 as a fixed element; 2 is the default.
	 */
	private int type = 2;

	/** このアバターのエネルギー */
	private int _energy = 0;

	/**
	 * Throws RuntimeException if the substance is already linked to a different avatar, so a
	 * shared substance allows only one linked avatar at a time.
	 */
	public AbstractAvatar(Object substance){
		ObjectLinkManager.linkObject(substance, this);
	}

	@Override
	public Point getFirstLocation() {
		return _firstPoint;
	}

	@Override
	public Point getLocation() {
		return _point;
	}

	@Override
	public void setLocation(Point point) {
		// The avatar is taken off the map before the point changes and put back afterwards, so the
		// map entry follows the new position.
		AvatarMap.removeAvatar(this);
		if (_point == null) {
			_firstPoint = point;
		}
		_point = point;
		AvatarMap.setAvatar(this);
	}

	@Override
	public Point getDirection() {
		return _direction;
	}

	@Override
	public void setDirection(Point directPoint) {
		_direction = directPoint;
	}

	@Override
	public boolean isThrough() {
		return false;
	}

	@Override
	public Color getColor() {
		return _color;
	}

	@Override
	public void setColor(Color color) {
		_color = color;
	}

	@Override
	public Polygon getPolygon() {
		return _polygon;
	}

	@Override
	public Polygon getLookedPolygon(Point lookingPoint) {
		return _polygon;
	}

	@Override
	public void setPolygon(Polygon polygon) {
		_polygon = polygon;
	}

	@Override
	public void turnRight() {
		// Directions are compared by reference, so a Point equal to a constant but not the same
		// object leaves the direction unchanged. From north, four right turns come back to north.
		if (_direction == AvatarMap.DIRECTION_NORTH) {
			_direction = AvatarMap.DIRECTION_EAST;
		}
		else if (_direction == AvatarMap.DIRECTION_EAST) {
			_direction = AvatarMap.DIRECTION_SOUTH;
		}
		else if (_direction == AvatarMap.DIRECTION_SOUTH) {
			_direction = AvatarMap.DIRECTION_WEST;
		}
		else if (_direction == AvatarMap.DIRECTION_WEST) {
			_direction = AvatarMap.DIRECTION_NORTH;
		}
	}

	@Override
	public void turnLeft() {
		if (_direction == AvatarMap.DIRECTION_NORTH) {
			_direction = AvatarMap.DIRECTION_WEST;
		}
		else if (_direction == AvatarMap.DIRECTION_EAST) {
			_direction = AvatarMap.DIRECTION_NORTH;
		}
		else if (_direction == AvatarMap.DIRECTION_SOUTH) {
			_direction = AvatarMap.DIRECTION_EAST;
		}
		else if (_direction == AvatarMap.DIRECTION_WEST) {
			_direction = AvatarMap.DIRECTION_SOUTH;
		}

	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setType(int type){
		this.type = type;
	}

	@Override
	public void remove(){
		AvatarMap.removeAvatar(this);
		ObjectLinkManager.remove(this);
	}


    @Override
    public boolean isAcceptedLight(Point generationPoint) {
        return false;
    }

	@Override
	public int getEnergy() {
		return _energy;
	}

	@Override
	public void setEnergy(int energy) {
		_energy = energy;
	}

	@Override
	public void addImpact(int impact) {
		// 何もしない。
	}

	@Override
	public void setWeight(int weight) {
		_weight = weight;
	}

	@Override
	public int getWeight() {
		return _weight;
	}
}
