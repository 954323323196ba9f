/*
 * Carries one candidate next desire in a plan, together with the scores used to rank it:
 * temptation level, logical level and depth, plan level and the unmet condition groups. The
 * constructor can stamp an original pleasure onto the desire nerve, and it keeps the nerve's
 * NerveIF view. Callers fill in the scores afterwards, and NextDesireInfoComparator orders
 * instances by them. Equality is decided by the nerve alone.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 欲求の実行計画において、次の実行予定の欲求情報を保持するクラス。
 */
public class NextDesireInfo {

	private NerveIF _nerve = null;
	private long _temptLevel = 0;
	private long _logicalLevel = 0;
	private long _logicalDepth = 0;
	/**
	 * Only the outer list's size is read, here and by the comparator, as the count of shortfalls;
	 * null counts as 0.
	 */
	private List<List<SignalDataIF>> _shortageConditionList = null;
	private List<NerveIF> _debugList = null;
	private int _planLevel = 0;

	public NextDesireInfo(DesireNerveIF nerve
						, PleasureIF originalPleasure) {

		if(originalPleasure != null) {
			// This changes the desire nerve itself, so every other holder of it sees the pleasure;
			// a null argument leaves the nerve as it was.
			nerve.setOriginalPleasure(originalPleasure);
		}
		_nerve = nerve.castNerveIF();
	}

	public NerveIF getNerve() {
		return _nerve;
	}

	public void setNerve(NerveIF nerve) {
		_nerve = nerve;
	}

	public Long getTemptLevel() {
		return _temptLevel;
	}

	public void setTemptLevel(Long level) {
		// Unboxing means a null argument throws NullPointerException; the same holds for
		// setLogicalLevel.
		_temptLevel = level.longValue();
	}

	public Long getLogicalLevel() {
		return _logicalLevel;
	}

	public void setLogicalLevel(Long level) {
		_logicalLevel = level.longValue();
	}

	public Long getLogicalDepth() {
		return _logicalDepth;
	}

	public void setLogicalDepth(long depth) {
		_logicalDepth = depth;
	}

	public List<List<SignalDataIF>> getShortageConditionList() {
		return _shortageConditionList;
	}

	public void setShortageConditionList(List<List<SignalDataIF>> shortageConditionList) {
		_shortageConditionList = shortageConditionList;
	}

	public long getFrequency() {
		// Read live from the nerve rather than stored, so it rises as the nerve keeps firing.
		return _nerve == null ? 0 : _nerve.getFrequency();
	}
	
	/**
	 * 文字列に変換。
	 */
	@Override
	public String toString() {
		
		int iSize = getShortageConditionList() == null ? 0 : getShortageConditionList().size();
		
		StringBuilder sb = new StringBuilder()
							.append("    Lv.").append(_planLevel)
							.append(" estrangement  = ").append(iSize)
							.append(" logicalLevel = ").append(getLogicalLevel())
							.append(" logicalDepth = ").append(getLogicalDepth())
							.append(" tempt = ").append(getTemptLevel())
							.append(" frequency = ").append(getFrequency())
							.append(" : ").append(getNerve());
		
		return sb.toString();
	}

	public List<NerveIF> getDebugList() {
		return _debugList;
	}

	public void setDebugList(List<NerveIF> nerveList) {
		_debugList = nerveList;
	}
	
	public void addDebug(NerveIF debugNerve) {
		// Created on first use, so getDebugList returns null until then.
		if(_debugList == null) {
			_debugList = new ArrayList<>();
		}
		_debugList.add(debugNerve);
	}

	public int getPlanLevel() {
		return _planLevel;
	}

	public void setPlanLevel(int planLevel) {
		this._planLevel = planLevel;
	}

	@Override
	public boolean equals(Object target) {
		if(target == this) {
			return true;
		}
		if(target instanceof NextDesireInfo) {
			// Two entries are equal when their nerves are, whatever their scores.
			return _nerve.equals(((NextDesireInfo)target).getNerve());
		}
		return false;
	}
}
