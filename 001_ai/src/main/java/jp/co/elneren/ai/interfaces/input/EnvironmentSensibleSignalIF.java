package jp.co.elneren.ai.interfaces.input;

import jp.co.elneren.ai.core.signal.PleasureIF;

/** 環境連携の担う快感不快感を表すインターフェース 環境連携以外で実装されてはならない */
public interface EnvironmentSensibleSignalIF {

	/** 快感不快感を取得する */
	public PleasureIF getPleasure();
	
	/** シグナルに快感不快感を設定する */
	public void setPleasure(PleasureIF pif);
	
	/** 環境抽象化連携信号が発生したトレースを設定する */
	public void setOutbreakStackTraceString(String outbreakStackTraceString);
	
	/** 環境抽象化連携信号が発生したトレース文字列を取得する */
	public String getOutbreakStackTraceString();
	
	/** 設定された快感不快感のレベル値を取得する */
	public long getPleasureLevel();
}
