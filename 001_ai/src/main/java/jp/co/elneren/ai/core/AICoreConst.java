/*
 * Holds the tuning values shared by the association core: signal potentials, the pause per
 * association hop, time windows for linking signals, and limits on output and logical thinking.
 * Most fields are final. ASSOCIATION_CHECK_COUNT is a shared mutable Counter that association
 * threads lock while they add to it and subtract from it. The three non-final LOGICAL_THINK values
 * are set once by the static initializer when the class first loads, and that load blocks the
 * loading thread for about one second.
 */
package jp.co.elneren.ai.core;

/**
 * AIコアで使用する定数定義です。
 *
 */
public class AICoreConst {

	/************************************/
	/* Subtractin Electric Potential	*/
	/************************************/

	/**
	 * 減算電位
	 */
	public static final long SUBTRACTION_ELECTRIC_POTENTIAL = -1;

	/**
	 * 一般電位
	 */
	public static final long GENERAL_ELECTRIC_POTENTIAL = 10;

	/**
	 * 強い電位
	 */
	public static final long STRONG_ELECTRIC_POTENTIAL = 50;

	/************************************/
	/* Association Wait Time			*/
	/************************************/
	/**
	 * 連想遅延時間(1/1000秒)
	 */
	public static final int ASSOCIATION_WAIT_TIME = 200;

	/**
	 * 現在の連想調査カウント
	 */
	public static Counter ASSOCIATION_CHECK_COUNT = new Counter();

	/********************************************/
	/* Limit Condition When Output              */
	/********************************************/
	/**
	 * 欲求を満たす為に最大尝试多少种行动(行动制约1)
	 */
	public static final int MAX_EXEC_CONDITION_COUNT = 5;
	/**
	 * 欲求を満たす為に最大で何ミリ秒分考え込むか。(この時間内で実行可能なものが見つからなかった場合、実行しない)(行动制约2)
	 */
	public static final int MAX_EXEC_CONTDITION_TIME = 5000;

	/********************************************/
	/* Range Of System                          */
	/********************************************/
	/**
	 * イノセントシグナルがOUTPUTシグナルに影響を与えたとする出力と入力のタイミング
	 */
	public static final int OUTPUT_SIGNAL_RANGE_TIME = 1000;
	/**
	 * 入力シグナルが入力シグナルに影響を与えたとする入力と入力のタイミング
	 */
	public static final int INPUT_SIGNAL_ILLUSION_TIME = 3000;
	/**
	 * 喜怒哀楽が発生した移動経路とする開始時刻と終了時刻の間のタイミング
	 */
	public static final int SOCIAL_PLEASURE_MOVING_RANGE_TIME = 5000;
	/**
	 * 思考の連鎖経路とする開始時刻と終了時刻の間のタイミング
	 */
	public static final int ASSOCIATION_CHAIN_RANGE_TIME = 2000;
	/**
	 * 予測から思い出しを行う間隔
	 */
	public static final int PREDICTION_RANGE_TIME = 2000;

	/********************************************/
	/* Exist Time Of Signal                     */
	/********************************************/
	/**
	 * シグナルの存在しておける時間(非経験データ)
	 */
	public static final int SIGNAL_EXIST_TIME = 20000;

	/********************************************/
	 /* 欲求生イベント													 */
	/********************************************/
	/**
	 * 環境の心地良いデータに対し、欲求を生じさせる電位。
	 */
	public static final long ADD_ENV_DESIRE_ELECTRIC_POTENTIAL = 1;

	/********************************************/
	 /* 欲求消失イベント													 */
	/********************************************/
	/**
	 * 欲求的電位を減算する値
	 */
	public static final long SUBTRACTION_DESIRE_ELECTRIC_POTENTIAL = -1;
	/**
	 * 外部欲求の最大欲求的電位の減算する値
	 */
	public static final long SUBTRACTION_MAX_DESIRE_ELECTRIC_POTENTIAL = -1;

	/********************************************/
	/* AIデモ用															*/
	/********************************************/
	/**
	 * AIデモ用⇒最大でどこまで実行するか。(無限ループ防止の為)
	 */
	public static final int MAX_DEMO_STEP_COUNT=20;

	
	/********************************************/
	/* 論理思考パフォーマンス						*/
	/********************************************/
	/**
	 * 最大パフォーマンス(1秒間の論理思考での接続数を設定する)
	 */
	public static long LOGICAL_THINK_MAX_PERFORMANCE = 0;
	/**
	 * 強化成功最大パフォーマンス(1秒間の論理思考での接続数を設定する)
	 */
	public static long LOGICAL_THINK_MAX_PERFORMANCE_REINFORCE_SUCCESS = 0;
	/**
	 * 生存可能最大深度(無限ループを防ぐため、再帰の許容値を設定する)
	 */
	public static long LOGICAL_THINK_MAX_PERMIT_DEPTH = 0;
	/**
	 * 論理思考向上の１段階で最大パフォーマンス・最大許容深度を分散する数を設定する
	 */
	public static final long LOGICAL_THINK_DIVIDE_DEPTH_REINFORCE_SUCCESS = 2;

	// 初期化
	static {
		// 1秒間のループ回数から性能値を算出する
		long start = System.currentTimeMillis();
		// Busy-waits for about 1000 ms and counts the loop turns, so the result depends on CPU
		// speed and current load. Any thread that first touches this class waits out that full
		// second.
		while(System.currentTimeMillis() - start < 1000){
			// The field starts at 0, so after the loop it holds the number of turns made in one
			// second.
			LOGICAL_THINK_MAX_PERFORMANCE = LOGICAL_THINK_MAX_PERFORMANCE + 1;
		}
		// Turns a per-second count into a per-millisecond count with integer division. For
		// example, 5,000,000 turns become 5000. A count below 1000 becomes 0.
		LOGICAL_THINK_MAX_PERFORMANCE = LOGICAL_THINK_MAX_PERFORMANCE / 1000;

		// デモ用の固定値
		LOGICAL_THINK_MAX_PERFORMANCE_REINFORCE_SUCCESS = 2700;
		// These two limits are fixed values and do not use the measured loop speed.
		LOGICAL_THINK_MAX_PERMIT_DEPTH = 10;
	}


	/********************************************/
	/* 残念状態															*/
	/********************************************/
	public static final int CANT_CARRY_OUT_TIME_TIMES = 2;

}
