/*
 * Runs at most one planning search at a time. The flag is claimed under the class lock, the
 * conditions are converted to signal data and searched with the pleasure list by
 * ERROR013.searchSocialPlan, each result gets plan level 7, and the finally block clears the flag.
 * A call made while a search is running returns null at once.
 */
package jp.co.elneren.ai.core.processor;

import java.util.List;

import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * <p>
 * Name : DesireAchievementPlanner.java
 * <p>
 * Description : 欲求達成計画を立案する
 * 
 */
public class DesireAchievementPlanner {
	/**
	 * フィールド
	 */
	private static volatile boolean _bExec = false;
	/**
	 * 解釈刺激を検索する
	 * 
	 * @param maxPleasureList  最大快感リスト
	 * @param conditionList    データ条件シグナル
	 * @return List
	 */
	public static List<NextDesireInfo> planAchievementOfDesire(List<PleasureIF> maxPleasureList,List<AbstractDataCooperationSignal> conditionList) {
		
		//検討中は、ブロック
		synchronized (DesireAchievementPlanner.class) {
			if (isExec()) {
				System.out.println("有意識にて既に論理思考中・・・・・・・・・・(その為、新しい計画は実施しません)" + System.currentTimeMillis());
				return null;
			}
			// Check and set share the lock so two callers cannot both pass; the flag is volatile
			// so isExec sees the unlocked reset.
			_bExec = true;
		}
		
		long startTime = System.currentTimeMillis();
		try {
			System.out.println("（・・・・・解釈刺激の検索　開始・・・・・） ");
			
			//入力条件シグナルを変換
			List<SignalDataIF> conditionSignalList = DataSignalInstanceManager.convertSignalData(conditionList);
			//未来予測検索
			List<NextDesireInfo> nextDesireInfoList = ERROR013.searchSocialPlan(maxPleasureList ,conditionSignalList);
			if (nextDesireInfoList != null) {
				System.out.println("---- Logical Think search 7 ----");
				for (NextDesireInfo status : nextDesireInfoList) {
					status.setPlanLevel(7);
				}
			}
			long endTime = System.currentTimeMillis();
			System.out.println("（・・・・・解釈刺激の検索　終了・・・・・） " + (endTime - startTime) + "ms");
			return nextDesireInfoList;
		} finally {
			_bExec = false;
		}
	}
	/**
	 * 論理レベルを計算する
	 * 
	 * 
	 * @param sumPotential  合計ポテンシャル
	 * @param depth         深さ
	 * @return long logicalLevel
	 */
	public static long calculateLogicalLevel(long sumPotential ,long depth) {
		// Squares the magnitude but keeps the sign, then divides with truncation toward zero: a
		// sum of -3 with depth 2 gives -9 / 2 = -4. A depth of 0 throws ArithmeticException.
		return Math.abs(sumPotential) * sumPotential / depth;
	}
	/**
	 * 欲求達成計画を検討中か、のフラグをかえす
	 * 
	 * @return boolean
	 */
	public static boolean isExec() {
		return _bExec;
	}
}
