package jp.co.elneren.ai.interfaces.define;

/** 物理的欲求のデフォルト設定をまとめる */
public interface DefaultPhysicalDesireConst {
	
	/** 何もしない処理につける強度 */
	public static final long NO_ACTION_DESIRE = 99999;
	
}
