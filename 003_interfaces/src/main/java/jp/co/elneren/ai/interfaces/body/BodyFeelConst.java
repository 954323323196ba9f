/*
 * Numeric feel codes 1 to 7, each tagged with a FeelInformation label that BodySignalData.toString
 * looks up by matching the value to print a name.
 */
package jp.co.elneren.ai.interfaces.body;

/**
 * 体感の種別を表す定数インターフェース
 */
public interface BodyFeelConst {
	
	@FeelInformation("WALK")
	public static final int WALK = 1;
	@FeelInformation("TURN_R")
	public static final int TURN_RIGHT = 2;
	@FeelInformation("PICKUP")
	public static final int PICKUP = 3;
	@FeelInformation("EAT")
	public static final int EAT = 4;
	@FeelInformation("INTO")
	public static final int INTO = 5;
	@FeelInformation("TURN_L")
	public static final int TURN_LEFT = 6;
	@FeelInformation("RECEIVE")
	public static final int RECEIVE =  7;
	
}
