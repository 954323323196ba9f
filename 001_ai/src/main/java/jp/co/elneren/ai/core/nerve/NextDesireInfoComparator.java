/*
 * Ranks next-desire candidates by a chain of keys, each used only when the earlier ones tie: fewer
 * shortage groups first, then higher logical level, then lower logical depth, then higher
 * temptation, then higher firing frequency.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.Comparator;

public class NextDesireInfoComparator implements Comparator<NextDesireInfo> {

	public NextDesireInfoComparator() {
		super();
	}

	@Override
	public int compare(NextDesireInfo t1, NextDesireInfo t2) {

		/**
		 * 乖離情報がなく、論理レベル・論理深度も0の場合は
		 * 乖離数を99999として補正する。
		 * ここでの補正は該当のクラス(NextDesireInfo)に値を
		 * 記憶しないことに注意されたし。
		 */
		int shortageConditionSize1 = t1.getShortageConditionList() == null ? 0 : t1.getShortageConditionList().size();
		int shortageConditionSize2 = t2.getShortageConditionList() == null ? 0 : t2.getShortageConditionList().size();
		// Example: t1 with no shortages and level and depth 0 becomes 99999; against t2 with 2
		// shortages the difference is 99997, so t1 sorts after t2.
		if(shortageConditionSize1 == 0 && 
		   (t1.getLogicalLevel() == 0 && t1.getLogicalDepth() == 0)) {
			shortageConditionSize1 = 99999;
		}
		if(shortageConditionSize2 == 0 && 
		   (t2.getLogicalLevel() == 0 && t2.getLogicalDepth() == 0)) {
			shortageConditionSize2 = 99999;
		}

		int shortageConditionSize = shortageConditionSize1 - shortageConditionSize2;
		if(shortageConditionSize != 0) {
			return shortageConditionSize;
		}
		
		int logicalLevel = (int)(t2.getLogicalLevel() - t1.getLogicalLevel());
		if(logicalLevel != 0) {
			return logicalLevel;
		}
		
		// Multiplying by -1 reverses the order, so the smaller depth comes first.
		int logicalDepth = (int)(t2.getLogicalDepth() - t1.getLogicalDepth()) * -1;
		if(logicalDepth != 0) {
			return logicalDepth;
		}
		
		int temptLevel = (int)(t2.getTemptLevel() - t1.getTemptLevel());
		if(temptLevel != 0) {
			return temptLevel;
		}
		
		long frequency = (t2.getFrequency() - t1.getFrequency());
		// The long difference is reduced to 1, 0 or -1, so the higher frequency sorts first.
		return frequency > 0 ? 1 : (frequency == 0 ? 0 : -1);
	}

}
