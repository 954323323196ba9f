/*
 * Contract for objects placed on the avatar map: location and direction, colour and shape, fixed
 * or dynamic type, energy, weight, collision and removal.
 */
package jp.co.elneren.external.object.avatar;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;

public interface AvatarIF {

	// for initialize
	public Point getFirstLocation();

	public Point getLocation();

	public void setLocation(Point point);

	public Point getDirection();

	public void setDirection(Point directPoint);

	public boolean isThrough();

	public Color getColor();

	public void setColor(Color color);

	public Polygon getPolygon();

	/**
	 * The argument is the direction the avatar is viewed from.
	 */
	public Polygon getLookedPolygon(Point point);

	public void setPolygon(Polygon polygon);

	public void turnRight();

	public void turnLeft();

	// 固定要素か動的要素かの種別。
	public int getType();

	public void setType(int type);

	/**
	 * Takes the avatar out of play; AbstractAvatar unlinks it from both the map and the link
	 * registry.
	 */
	public void remove();

	public boolean isAcceptedLight(Point generationPoint);
	
	
	// 持っているエネルギーについて。
	public int getEnergy();

	public void setEnergy(int energy);
	
	
	// 衝突時の処理。
	public void addImpact(int impact);

	public void setWeight(int weight);

	public int getWeight();
}
