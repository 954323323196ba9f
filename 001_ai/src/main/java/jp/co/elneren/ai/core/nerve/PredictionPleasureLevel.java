/*
 * Holds one predicted pleasure result: a logical level, the depth at which it was reached, an
 * optional desire nerve snapshot and an optional list of nerves gathered for debugging. The three
 * constructors fill the leading fields in order and leave the rest at their defaults (depth 0,
 * snapshot null), and every field can also be set afterwards.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Name : PredictionPleasureLevel.java
 * <p>
 * Description : 予測の快感のレベル
 * 
 */
public class PredictionPleasureLevel {
	/**
	 *  [フィールド]
	 */
	private long logicalLevel = 0;
	private long logicalDepth = 0;
	private DesireNerveIF snapshot = null;
	private List<NerveIF> debugList = null;
	/**
	 *  [コンストラクタ]
	 */
	public PredictionPleasureLevel(long logicalLevel) {
		this.logicalLevel = logicalLevel;
	}
	public PredictionPleasureLevel(long logicalLevel ,long logicalDepth) {
		this.logicalLevel = logicalLevel;
		this.logicalDepth = logicalDepth;
	}
	public PredictionPleasureLevel(long logicalLevel ,long logicalDepth,DesireNerveIF snapshot) {
		this.logicalLevel = logicalLevel;
		this.logicalDepth = logicalDepth;
		this.snapshot = snapshot;
	}
	/**
	 * @return logicalLevel
	 */
	public long getLogicalLevel() {
		return logicalLevel;
	}
	/**
	 * @param logicalLevel セットする logicalLevel
	 */
	public void setLogicalLevel(long logicalLevel) {
		this.logicalLevel = logicalLevel;
	}
	/**
	 * @return logicalDepth
	 */
	public long getLogicalDepth() {
		return logicalDepth;
	}
	/**
	 * @param logicalDepth セットする logicalDepth
	 */
	public void setLogicalDepth(long logicalDepth) {
		this.logicalDepth = logicalDepth;
	}
	/**
	 * @return snapshot
	 */
	public DesireNerveIF getSnapshot() {
		return snapshot;
	}
	/**
	 * @param snapshot セットする snapshot
	 */
	public void setSnapshot(DesireNerveIF snapshot) {
		this.snapshot = snapshot;
	}
	/**
	 * @return debugList
	 */
	public List<NerveIF> getDebugList() {
		return debugList;
	}
	/**
	 * @param debugNerve 追加する debugNerve
	 */
	public void addDebug(NerveIF debugNerve) {
		// The list stays null until the first call creates it, so getDebugList returns null for an
		// object that never recorded a nerve; duplicate and null nerves are appended as given.
		if (debugList == null) {
			debugList = new ArrayList<NerveIF>();
		}
		debugList.add(debugNerve);
	}
}
