/*
 * Strategy that takes a list of pleasures and returns the subset it ranks highest.
 */
package jp.co.elneren.ai.core.explorer;

import java.util.List;

import jp.co.elneren.ai.core.signal.PleasureIF;

public interface PleasurePriority {
	
	/**
	 * 快楽リストから優先度の高いものだけ抽出して返す
	 * @param pleasureList
	 */
	public List<PleasureIF> getPriorityPleasureList(List<PleasureIF> pleasureList);
}
