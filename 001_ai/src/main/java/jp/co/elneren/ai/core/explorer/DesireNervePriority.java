/*
 * Strategy that takes a list of desire nerves and returns the subset it ranks highest.
 */
package jp.co.elneren.ai.core.explorer;

import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;

public interface DesireNervePriority {
	
	/**
	 * 欲求リストから優先度の高いものだけ抽出して返す
	 * @param desireNerveList
	 */
	public List<DesireNerveIF> getPriorityDesireNerveList(List<DesireNerveIF> desireNerveList);
}
