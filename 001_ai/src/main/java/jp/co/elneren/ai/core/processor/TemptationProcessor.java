/*
 * Spreads a desire's temptation backward through nerves, one level lower at each step.
 * linkTemptationChain links the desire to itself at the given level. It then starts
 * propagateTemptation, which walks each nerve's reverse list depth-first and links the qualifying
 * nerves to the desire at the lowered level. linkBidirectional copies the temptations each nerve
 * holds to the other, also one level lower, and then propagates onward from the nerve that
 * received them.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;

public class TemptationProcessor extends Object {

	static {
		new Object();
	}

	public static void linkTemptationChain(final DesireNerveIF mainDesire, final long temptLevel) {
		final DesireNerveIF baseDesire = mainDesire;
		baseDesire.linkTemptation((NerveIF) mainDesire, temptLevel);

		// 連鎖拡張
		propagateTemptation(baseDesire, (NerveIF) mainDesire, temptLevel);
	}

	/**
	 * Level 3 links the qualifying reverse nerves at 2 and their reverse nerves at 1, then stops.
	 */
	public static void propagateTemptation(final DesireNerveIF baseDesire, final NerveIF baseNerve, final long temptLevel) {
		if(temptLevel <= 1) return;
		final long recTemptLevel = temptLevel-1;
		final Long recTemptLevelObj = recTemptLevel;
		final DesireNerveIF initDesire = baseDesire;
		final NerveIF initNerve = baseNerve;
		final NerveIF recursiveDesire = initNerve;
		final List<NerveIF> recReverseList = recursiveDesire.getReverseNerveList();
		List<NerveIF> reverseList = null;
		if( recReverseList != null ) {
			for( final NerveIF reverseNerve : recReverseList ) {
				final NerveIF reverseNerve2 = reverseNerve;
				final Long recTemptLevel2 = reverseNerve2.getTemptation(initDesire);
				// The nerves are chosen before any linking happens: those with no level for this
				// desire, or a level below the new one.
				if (recTemptLevel2 == null) {
					if(reverseList == null) reverseList = new ArrayList<NerveIF>(5);
					reverseList.add(reverseNerve2);
				}else if (recTemptLevel2 < recTemptLevelObj) {
					// 同列の場合は除外する
					if(reverseList == null) reverseList = new ArrayList<NerveIF>(5);
					reverseList.add(reverseNerve2);
				}
			}
		}

		if(reverseList != null) {
			for(final NerveIF reverseNerveIF : reverseList) {
				initDesire.linkTemptation(reverseNerveIF, recTemptLevel);
				propagateTemptation(initDesire, reverseNerveIF, recTemptLevel);
			}
		}
	}

	public static void linkBidirectional(final NerveIF base, final NerveIF target) {
		if(base == target) return;
		propagateTemptationPair(base, target);
		propagateTemptationPair(target, base);
	}

	private static void propagateTemptationPair(final NerveIF base, final NerveIF target) {
		if(base == null || target == null) return;

		final List<DesireNerveIF> temptationList = base.getTemptationKeyList();
		if(temptationList == null) return;

		for(DesireNerveIF key : temptationList) {
			final long targetTemptLevel = base.getTemptation(key);

			final long recTemptLevel = targetTemptLevel - 1;

			// A missing level counts as 0. A base level of 3 gives 2, which is copied only if the
			// target holds 1 or less; a base level of 1 is never copied.
			if(recTemptLevel > (target.getTemptation(key) == null ? 0 : target.getTemptation(key))
				&& recTemptLevel > 0) {

				key.linkTemptation(target, recTemptLevel);
				propagateTemptation(key, target, recTemptLevel);
			}
		}
	}



}
