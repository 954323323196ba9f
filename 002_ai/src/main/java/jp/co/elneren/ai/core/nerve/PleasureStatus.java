/*
 * Holds one desire node's learned result together with the figures used to rank it: temptation
 * value, logical level, logical depth and weakly bound signal groups, plus a level and a node
 * list. PleasureStatusComparator reads the groups, level, depth and temptation to order instances.
 * The object is a plain mutable holder with no checks; the level and node list are set only
 * through their setters or addNerve.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 欲求の学習結果詳細。<br>
 *
 */
public class PleasureStatus {

	private NerveIF nerve = null;
	private long temptation = 0L;
	/** 論理レベル */
	private long logicalLevel = 0L;
	/** 論理深度 */
	private long logicalDepth = 0L;
	/** 結びつきの弱い部分の最小構成単位 */
	private List<List<SignalDataIF>> estrangedGroups = null;
	private List<NerveIF> nerveList = null;
	/** レベル */
	private int level = 0;
	
	/**
	 * コンストラクタ.<br>
	 * @param nerve 欲求ノード
	 * @param temptation 欲求値
	 */
	public PleasureStatus(final NerveIF nerve, final long temptation) {
		this.nerve = nerve;
		this.temptation = temptation;
	}
	/**
	 * 欲求ノードを取得する.<br>
	 * @return 欲求ノード
	 */
	public final NerveIF getNerve() {
		return nerve;
	}
	/**
	 * 欲求値を取得する.<br>
	 * @return 欲求値
	 */
	public final Long getTemptation() {
		// Boxes the stored primitive, so this never returns null.
		return temptation;
	}
	/**
	 * 欲求値をセットする.<br>
	 * @param temptation
	 */
	public final void setTemptation(final Long temptation) {
		// Unboxed on assignment, so passing null throws NullPointerException.
		this.temptation = temptation;
	}
	/**
	 * 変化度を取得する.<br>
	 * @return 変化度
	 */
	public final Long getLogicalLevel() {
		return logicalLevel;
	}
	/**
	 * 変化度を設定する.<br>
	 * @param taskLevel 変化度
	 */
	public final void setLogicalLevel(final Long taskLevel) {
		// Same unboxing: a null level throws NullPointerException.
		this.logicalLevel = taskLevel;
	}
	/**
	 * 思考過程の深度を取得する.<br>
	 * @return 深度
	 */
	public final Long getLogicalDepth() {
		return logicalDepth;
	}
	/**
	 * 思考過程の深度を設定する.<br>
	 * @param depth 深度
	 */
	public final void setLogicalDepth(final long depth) {
		this.logicalDepth = depth;
	}

	
	/**
	 * 結び付きの弱いペアを取得する.<br>
	 * @return 結び付きの弱いグループ一覧
	 */
	public final List<List<SignalDataIF>> getEstrangedGroups() {
		return estrangedGroups;
	}
	
	
	/**
	 * 結び付きの弱い協調ペアを設定する.<br>
	 * @param estrangedGroups
	 */
	public final void setEstrangedGroups(List<List<SignalDataIF>> estrangedGroups) {
		this.estrangedGroups = estrangedGroups;
	}
	@Override
	public String toString() {
		// A null group list is shown as zero groups.
		int egsize = this.estrangedGroups == null ? 0 : this.estrangedGroups.size();
		return new StringBuilder().append("    Lv.").append(level).append(" estrangement  = ").append(egsize).append(" logicalLevel = ").append(logicalLevel).append(" logicalDepth = ").append(logicalDepth).append(" tempt = ").append(temptation).append(" : ").append(nerve).toString();
	}
	public final List<NerveIF> getNerveList() {
		return nerveList;
	}
	public final void setNerveList(List<NerveIF> nerveList) {
		this.nerveList = nerveList;
	}
	public final void addNerve(NerveIF nerve) {
		// The list is created lazily on the first add, so getNerveList returns null until then.
		if (nerveList == null) {
			nerveList = new ArrayList<NerveIF>();
		}
		nerveList.add(nerve);
	}
	public final int getLevel() {
		return level;
	}
	public final void setLevel(int level) {
		this.level = level;
	}
	
}
