package jp.co.elneren.ai.external.debug;

import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.HypothesisDemoManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.processor.ERROR005;

/**
 * 開発時に利用するメソッドを集約します
 */
public class DevelopHelper {
	
	/**
	 * 神経細胞記憶のダンプをテキストで取得し、返します
	 * @return ダンプ文字列
	 */
	public static String getNerveDumpString() {
		// Returns whatever text NerveInstanceManager.dumpNerves builds; this class only gives
		// those debug calls one entry point.
		return NerveInstanceManager.dumpNerves();
	}
	
	/**
	 * 現在最大の欲求を発しているDesireNerveを取得します。
	 * @return 最大欲求
	 */
	public static DesireNerveIF getMaxDesireNerve(){
		return DesireInstanceManager.getMaxDesire();
	}
	
	/**
	 * 現在持っている欲求を文字列で返却します
	 * @return 欲求一覧
	 */
	public static String getDumpTemptListString(long interval){
		// The interval is handed through unchanged; this method does not check its value.
		return DesireInstanceManager.getPleasureReport(interval);
	}
	
	/**
	 * 現在考えたプランを文字列で返却します
	 * @return 説明
	 */
	public static String getDumpPlanListString(long interval){
		// The interval is handed through unchanged, as in getDumpTemptListString.
		return DesireInstanceManager.getPlanReport(interval);
	}
	
	/**
	 * 現在持っている欲求の優先順を人間言葉で返します。
	 * @return 人間言葉
	 */
	public static String getDumpHumanWords(){
		return DesireInstanceManager.getCurrentDesireDescription();
	}
	
	/**
	 * 感覚中のシグナルの一覧を取得します
	 * @return 一覧
	 */
	public static String getDebugDumpSignal(){
		return DataSignalInstanceManager.dump();
	}
	
	/**
	 * 再現教育中に生成されたプランを出力します
	 * @return 出力内容
	 */
	public static String dumpDemonstrativingPlan(){
		return HypothesisDemoManager.getHistoryText();
	}
	
	
	/*
	 * 以下デバッグ用
	 */
	
	/**
	 * デバッグ出力対象のNerveのクラスを追加します
	 * @param targetClass 対象クラス
	 */
	public static void addDebugOutputID(Class<?> targetClass){
		// Adding or removing a class only changes NerveInstanceManager's debug output list; no
		// nerve is created or removed here.
		NerveInstanceManager.addDebugOutputClass(targetClass);
	}
	
	/**
	 * デバッグ出力対象のNerveのクラスを削除します
	 * @param targetClass 対象クラス
	 */
	public static void removeDebugOutputID(Class<?> targetClass){
		NerveInstanceManager.removeDebugOutputClass(targetClass);
	}
	
	/**
	 * Nerveを探す
	 * @param idto 対象ID
	 */
	public static NerveIF searchNerve(long idto){
		// Returns the result of NerveInstanceManager.searchNerve as it is, including when no nerve
		// has that id.
		return NerveInstanceManager.searchNerve(idto);
	}
	
	/**
	 * 逆変換のビューをONにするかどうかを決定します
	 * @param value 表示するかどうか
	 */
	public static void setDebugReverseNerveView(boolean value){
		// The view switches below each set one flag on NerveInstanceManager and do not depend on
		// each other.
		NerveInstanceManager.setReverseNerveView(value);
	}
	
	/**
	 * 欲求ビューを見るかどうかを決定します。
	 * @param value 表示するかどうか
	 */
	public static void setDebugTemptView(boolean value){
		NerveInstanceManager.setTemptView(value);
	}
	
	/**
	 * 神経のビューを見れるようにします。
	 * @param value 表示するかどうか
	 */
	public static void setDebugViewvNerve(boolean value){
		NerveInstanceManager.setNerveView(value);
	}
	
	/**
	 * 欲求神経のビューを見れるようにします。
	 * @param value 表示するかどうか
	 */
	public static void setDebugViewvDesireNerve(boolean value){
		NerveInstanceManager.setDesireNerveView(value);
	}
	
	/**
	 * 抽象化された欲求神経のビューを見れるようにします。
	 * @param value 表示するかどうか
	 */
	public static void setDebugViewvAbstractDesireNerve(boolean value){
		NerveInstanceManager.setAbstractDesireNerveView(value);
	}
	
	/**
	 * 動作神経のビューを見れるようにします。
	 * @param value 表示するかどうか
	 */
	public static void setDebugViewvPhysicalNerve(boolean value){
		NerveInstanceManager.setPhysicalNerveView(value);
	}
	
	/**
	 * パーツ神経のビューを見れるようにします
	 * @param value 表示するかどうか
	 */
	public static void setDebugViewvPartsNerve(boolean value){
		NerveInstanceManager.setPartsNerveView(value);
	}
	
	/**
	 * Plan text comes from ERROR005.describePlan, not from DesireInstanceManager as in
	 * getDumpPlanListString.
	 */
	public static String getDumpPlanList(){
		return ERROR005.describePlan();
	}
	
}
