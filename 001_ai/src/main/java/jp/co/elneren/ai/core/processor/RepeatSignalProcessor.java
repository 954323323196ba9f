/*
 * Measures how repetitive the recent signal history is and, when it finds repetition, merges a
 * factory-built signal into the response. The measure is kept in a static count that
 * dominantDesire reads, so dominantDesire only sees a current value after removeRepeatedSignals
 * has run.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.elneren.ai.core.factory.EnvironmentSensibleSignalFactory;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.HypothesisDemoManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;

public class RepeatSignalProcessor {

	/**
	 * Record count seen at the end of the previous call; the finally block refreshes it on every
	 * return, and an unchanged count skips the work.
	 */
	private static int hypothesisStamp = HypothesisDemoManager.getRecordCount();

	private static int repeatCount = 0;

	/**
	 * 繰り返しで被っている部分の検出
	 *
	 */
	public static AbstractEnvironmentSensibleSignal removeRepeatedSignals(AbstractEnvironmentSensibleSignal response) {
		try {
			if (hypothesisStamp == HypothesisDemoManager.getRecordCount()) {
				return response;
			}
			else if (HypothesisDemoManager.getLastInterval() > 10000) {
				// あまり活動していない場合、処理はスキップ
				return response;
			}

			int ratio = 0;

			List<SignalDataIF> dataList = DataSignalInstanceManager.getSignalDataList(false, false);
			if (dataList != null && dataList.size() > 10) {

				int dataListLength = dataList.size();
				boolean foundRatio = false;
				do {
					foundRatio = false;

					// 連続する同一データを除去
					int length = dataList.size();
					List<Integer> removeRatio = null;
					for (int i=0;i<length;i++) {
						if (i > 0) {
							SignalDataIF preData = dataList.get(i-1);
							SignalDataIF data = dataList.get(i);
							if (preData.sameData(data)) {
								if (removeRatio == null) {
									removeRatio = new ArrayList<Integer>();
								}
								removeRatio.add(i);
							}
						}
					}
					// Indexes are removed highest first so earlier ones stay valid, and the pass
					// repeats until no adjacent pair matches by sameData.
					if (removeRatio != null) {
						Collections.reverse(removeRatio);

						for (Integer rmNum : removeRatio) {
							dataList.remove((int)rmNum);
						}

						foundRatio = true;
					}
					else if (dataList.size() == 1) {
						ratio = dataListLength - 10;
						break;
					}
					else {
						// 先頭からの並びが周期的に繰り返される長さを検出
						int maxRepeat = 0;
						int total = dataList.size();
						List<SignalDataIF> pattern = new ArrayList<SignalDataIF>();
						for (SignalDataIF data : dataList) {
							int repeat = 0;
							pattern.add(data);
							// For each prefix length p, the walk goes on while entries repeat the
							// prefix by equals, scoring 2 per match inside the second copy and 1
							// after it. For example, A B A B A B with p=2 scores 2+2+1+1=6.
							for (int j = pattern.size(); j < total
									&& pattern.get(j % pattern.size()).equals(dataList.get(j)); j++) {
								repeat++;
								if ((pattern.size() << 1) > j) {
									repeat++;
								}
							}
							maxRepeat = maxRepeat < repeat ? repeat : maxRepeat;
						}
						// Only scores above ten count, so a best score of 14 gives ratio 4.
						ratio = maxRepeat > 10 ? maxRepeat - 10 : 0;
					}
				} while (foundRatio);
			}

			// 繰り返しの度合いを記録
			repeatCount = ratio;
			if (0 < ratio) {
				System.out.println("\u7e70\u308a\u8fd4\u3057\u691c\u51fa " + ratio);

				// A positive ratio builds a signal from -1 and returns it alone when there is no
				// response.
				long min = -1L;
				EnvironmentSensibleSignalFactory.initialize();
				AbstractEnvironmentSensibleSignal data = (AbstractEnvironmentSensibleSignal) EnvironmentSensibleSignalFactory.createSignal(min);

				if (response == null) {
					return data;
				}

				response.merge(data);
			}

			return response;
		}
		finally {
			hypothesisStamp = HypothesisDemoManager.getRecordCount();
		}
	}

	/**
	 * 支配的な欲求
	 *
	 * @return
	 */
	public static DesireNerveIF dominantDesire() {
		// Needs a ratio of at least ten. The first recent desire is returned only when every
		// recent desire's output id has the same class.
		if (repeatCount < 10) {
			return null;
		}

		List<DesireNerveIF> recentDesires = HypothesisDemoManager.getRecentDesires();
		if (recentDesires == null || recentDesires.size() <= 0) {
			return null;
		}

		for (DesireNerveIF recentDesire : recentDesires) {
			if (recentDesire.getOutputId().getClass() != recentDesires.get(0).getOutputId().getClass()) {
				return null;
			}
		}

		return recentDesires.get(0);
	}
}
