/*
 * Orders PleasureStatus objects for sorting, comparing group count, then logical level, depth and
 * temptation in turn; arguments of any other type cause ClassCastException.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.Comparator;

/**
 * 結び付きの弱いグループ数の少ない順、論理レベルの高い順、深度の浅い順、欲求値の高い順になる並び。
 *
 */
public class PleasureStatusComparator implements Comparator {

	/**
	 * グループ数、論理レベル、深度がすべて0のものは最後に並ぶ。
	 */
	@Override
	public int compare(Object obj, Object obj1) {
		PleasureStatus obj1PStat = (PleasureStatus)obj;
		PleasureStatus obj2PStat = (PleasureStatus)obj1;
		int path1size = obj1PStat.getEstrangedGroups() == null ? 0 : obj1PStat.getEstrangedGroups().size();
		int path2size = obj2PStat.getEstrangedGroups() == null ? 0 : obj2PStat.getEstrangedGroups().size();
		// An entry with no groups, level 0 and depth 0 is given 99999 groups, so it sorts after
		// any entry with real data; for example, 1 group against all zeros gives 1-99999,
		// negative, placing the first entry ahead.
		if (path1size != 0 || obj1PStat.getLogicalLevel() != 0 || obj1PStat.getLogicalDepth() != 0) {
		}
		else {
			path1size = 99999;
		}
		if (path2size != 0 || obj2PStat.getLogicalLevel() != 0 || obj2PStat.getLogicalDepth() != 0) {
		}
		else {
			path2size = 99999;
		}
		int res = path1size - path2size;
		if (res != 0) {
			return res;
		}
		//論理レベルの高い順
		res = (int)(obj2PStat.getLogicalLevel() - obj1PStat.getLogicalLevel());
		if (res != 0) {
			return res;
		}
		//深度の浅い順
		res = -(int)(obj2PStat.getLogicalDepth() - obj1PStat.getLogicalDepth());
		if (res != 0) {
			return res;
		}		
		
		// Final tie-break: the larger temptation comes first, and equal values give 0.
		res = (int)(obj2PStat.getTemptation() - obj1PStat.getTemptation());

		return res;
	}
}
