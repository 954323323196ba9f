package jp.co.elneren.ai.interfaces.constant;

/**
 * <P>Title: 身体的欲求を示す定数</P>
 * <P>Description: 身体的欲求を示す定数</P>
 */
public class PhysicalDesireConst {

    /** 歩行欲求(1) */
    public static long WALK_DESIRE = 1;

    /** 右方向転換欲求(2) */
    public static long TURN_RIGHT_DESIRE = 2;

    /** 左方向転換欲求(3) */
    public static long TURN_LEFT_DESIRE = 3;

    /** 食事欲求(4) */
    public static long EAT_DESIRE = 4;

    /** 取得欲求(5) */
    public static long PICKUP_DESIRE = 5;

}
