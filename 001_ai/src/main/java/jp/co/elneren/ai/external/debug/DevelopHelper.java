/*
 * Static facade for inspecting and steering a running individual during development. Each method
 * forwards to one of the instance managers or to the planner to dump nerves, desires, signals,
 * pleasures and plans, to toggle debug views, or to remove, disable or run nodes by key. It holds
 * no state of its own, so every effect lands in the state shared by those managers. Apart from
 * clearPleasureHistory and ThreadDump5Line, each method is a single call into those classes.
 */
package jp.co.elneren.ai.external.debug;

import java.util.List;

import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.LogicalWorkingMemoryManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.PhysicalWorkingMemoryManager;
import jp.co.elneren.ai.core.instance.PleasureManager;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.processor.DesirePlanner;
import jp.co.elneren.ai.core.signal.PleasureIF;

/**
 * 個体の動きを確認するためのデバッグ補助クラス
 *
 */
public class DevelopHelper {

	public static String getNerveDumpString() {
		return NerveInstanceManager.getNerveDumpString();
	}
	public static PleasureIF getMaxPleasure() {
		// Takes the first entry of the maximum-pleasure list, so that list must be non-null and
		// non-empty when this is called.
		return PleasureManager.getMaxPleasureList().get(0);
	}
	public static String getDumpTemptListString(long nerveKey) {
		return DesireInstanceManager.getDumpTemptListString(nerveKey);
	}
	public static String getDumpPlanListString(long nerveKey) {
		return DesireInstanceManager.getDumpPlanListString(nerveKey);
	}
	public static String getDumpHumanWords() {
		return DesireInstanceManager.getDumpHumanWords();
	}
	public static String getDebugDumpSignal() {
		return DataSignalInstanceManager.getDebugDumpSignal();
	}
	public static String getDebugDumpPleasure() {
		return PleasureManager.getPleasureDumpString();
	}
	public static int getDebugSignalCounts() {
		return DataSignalInstanceManager.getDebugSignalCounts();
	}
	public static String dumpDemonstrativingPlanPhysical() {
		return PhysicalWorkingMemoryManager.dumpDemonstrativingPlan();
	}
	public static String dumpDemonstrativingPlanLogical() {
		return LogicalWorkingMemoryManager.dumpDemonstrativingPlan();
	}

	/**
	 * 指定クラスのインスタンスをデバッグ出力対象に追加する
	 * @param cls
	 */
	public static void addDebugOutputID(Class<?> cls) {
		NerveInstanceManager.addDebugOutputID(cls);
	}

	/**
	 * 指定クラスのインスタンスをデバッグ出力対象から外す
	 * @param cls
	 */
	public static void removeDebugOutputID(Class<?> cls) {
		NerveInstanceManager.removeDebugOutputID(cls);
	}


	/**
	 * デバッグ用ノード検索
	 * @param key
	 * @return
	 */
	public static NerveIF searchNerve(long key) {
		return NerveInstanceManager.searchNerve(key);
	}

	/**
	 * デバッグ用ノード無効化
	 * @param key
	 */
	public static void invalidationNerve(long key) {
		NerveInstanceManager.invalidationNerve(key);
	}

	/**
	 * 快楽を削除（デバッグ用）
	 * @param key
	 */
	public static void removePleasure(long key) {
		PleasureManager.removePleasure(key);
	}

	/**
	 * デバッグ実行
	 * @param key
	 */
	public static void execDesireNerve(long key) {
		DesireInstanceManager.execDesireNerve(key);
	}

	/**
	 * 蓄積中のSignalを全消去（デバッグ用）
	 */
	public static void clearInputSignal() {
		DataSignalInstanceManager.removeAllSignal();
	}

	/**
	 * 快楽に接近済みの解釈履歴を全消去（デバッグ用）
	 */
	public static void clearPleasureHistory() {
		// Calls clearHistory on each maximum pleasure, which for a SocialPleasure rewinds its
		// cursor to the first signal and zeroes its timestamp; a null list is ignored.
		List<PleasureIF> list = PleasureManager.getMaxPleasureList();
		if (list != null) {
			for (PleasureIF p : list) {
				p.clearHistory();
			}
		}
	}


	/** 逆入力内容をデバッグで表示する*/
	public static void setDebugReverseNerveView(boolean bDebug) {
		NerveInstanceManager.setDebugReverseNerveView(bDebug);
	}
	/** 誘惑欲求をデバッグで表示する*/
	public static void setDebugTemptView(boolean bDebug) {
		NerveInstanceManager.setDebugTemptView(bDebug);
	}

	/** Nerveをデバッグ表示する*/
	public static void setDebugViewvNerve(boolean b) {
		NerveInstanceManager.setDebugViewvNerve(b);
	}
	/** DesireNerveをデバッグ表示する*/
	public static void setDebugViewvDesireNerve(boolean b) {
		NerveInstanceManager.setDebugViewvDesireNerve(b);
	}
	/** AbstractDesireNerveをデバッグ表示する*/
	public static void setDebugViewvAbstractDesireNerve(boolean b) {
		NerveInstanceManager.setDebugViewvAbstractDesireNerve(b);
	}
	/** PhysicalNerveをデバッグ表示する*/
	public static void setDebugViewvPhysicalNerve(boolean b) {
		NerveInstanceManager.setDebugViewvPhysicalNerve(b);
	}
	/** PartsNerveをデバッグ表示する*/
	public static void setDebugViewvPartsNerve(boolean b) {
		NerveInstanceManager.setDebugViewvPartsNerve(b);
	}

	/**
	 * 詳細プランの一覧を取得する
	 * @return
	 */
	public static String getDumpPlanList() {
		return DesirePlanner.getDumpPlanList();
	}

	/**
	 * スタックトレースの５行をダンプするデバッグメソッド<BR>
	 * @param debugString	出力に添えるコメントなど
	 */
	public static void ThreadDump5Line(String debugString) {
		// The trace starts inside this call chain, so its first frames usually include
		// getStackTrace and this method itself rather than only the callers.
		StackTraceElement[] elms = Thread.currentThread().getStackTrace();
		StringBuilder sb = new StringBuilder();
		sb.append("\n");

		// Collects at most five frames and stops at the first native frame, so the output can hold
		// fewer lines than five.
		for (int i=0;i<5 && i<elms.length;i++) {
			StackTraceElement e = elms[i];
			if (e.isNativeMethod()) {
				break;
			}
			sb.append(new StringBuilder("        ").append(e.toString()).append("\n").toString());
		}

		// The label line is printed first, and the collected frames follow in a second println,
		// each indented and ending with a newline.
		System.out.println(new StringBuilder("::: debug ::: ").append(debugString).toString());
		System.out.println(sb);

	}

}
