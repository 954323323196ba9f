package jp.co.elneren.ai.core.processor;

import java.util.Iterator;
import java.util.List;

import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.nerve.NextDesireInfo;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * <pre>
 * 次の欲求を探します。
 * 
 * 本クラスは、重複して実行されないよう限定的に動作します。
 * </pre>
 */
public class LogicalThinkProcessor {

	/**
	 * Set before the search and cleared in finally, so an exception still releases it.
	 */
	private static boolean searching = false;

	/**
	 * 解釈刺激から次の欲求を探します。
	 * 
	 * <pre>
	 * 既に検索中の場合はnullを返します。
	 * 見つかった欲求には計画レベル7を設定します。
	 * </pre>
	 */
	public static List<NextDesireInfo> searchNextDesires(List<PleasureIF> pleasures, List<AbstractDataCooperationSignal> aDeculture) {

		// 重複防止
		if (searching) {
			System.out.println("有意識にて既に論理思考中・・・・・・・・・・(その為、新しい計画は実施しません)" + System.currentTimeMillis());
			// Null here means a search was already running; callers get the same null as when
			// nothing is found.
			return null;
		}
		long start = System.currentTimeMillis();
		try {

			searching = true;

			List<NextDesireInfo> results = null;
			System.out.println("（・・・・・解釈刺激の検索　開始・・・・・） ");
	
			results = SocialDesireProcessor.searchSocialDesires(pleasures, DataSignalInstanceManager.extractSignalData(aDeculture));
			if (results != null) {
				System.out.println("---- Logical Think search 7 ----");
				Iterator ndit = results.iterator();
				while (ndit.hasNext()) {
					NextDesireInfo ndi = (NextDesireInfo) ndit.next();
					// Every found desire gets plan level 7, whatever its source.
					ndi.setPlanLevel(7);
				}
			}
			long end = System.currentTimeMillis();
			System.out.println("（・・・・・解釈刺激の検索　終了・・・・・） " +( end - start ) + "ms");
	
			return results;
		} finally {
			searching = false;
		}
	}

	/**
	 * 符号を保ったままnumを二乗し、datCapで割ります。
	 */
	public static long signedSquareRatio(long num, long datCap) {
		// The sign of num is kept: num -5 with datCap 10 gives -25 / 10 = -2, truncated toward
		// zero. datCap must not be 0.
		long signedNum = Math.abs(num) * num;
		return signedNum / datCap;
	}
}
