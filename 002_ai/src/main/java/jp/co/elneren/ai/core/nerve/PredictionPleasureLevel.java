/*
 * Collects, for one prediction, its logical level and depth, an optional desire, the weakly bound
 * signal groups and the signals of nodes judged cooperating. Groups are added through
 * addSignalGroups and signals through addNerveSignals; removeCooperatingGroups then drops every
 * group that contains one of those signals or a cooperation signal, so both adders need to have
 * run before removal has any effect. The node list is kept separately and plays no part in the
 * removal.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.processor.SignalGroupProcessor;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * 予測される快楽の論理レベル、深度、結び付きの弱いグループなどのメタ情報。
 *
 */
public class PredictionPleasureLevel {

	/** 論理レベル */
	private long logicalLevel = 0L;
	/** 論理深度 */
	private long logicalDepth = 0L;

	/** 判別対象の欲求 */
	private DesireNerveIF desire = null;
	
	/** 結びつきの弱い部分の最小構成単位 */
	private List<List<SignalDataIF>> estrangedGroups = null;
	
	/**
	 * 分離協調の対象になる、予想対象のシグナルデータ一覧。<br>
	 */
	private List<SignalDataIF> signalDatas = null;
	
	/**
	 * ノード一覧。<br>
	 */
	private List<NerveIF> nerveList = null;
	
	/**
	 * コンストラクタ.<br>
	 * @param logicalLevel 論理レベル
	 * @param logicalDepth 論理深度
	 */
	public PredictionPleasureLevel(final long logicalLevel, final long logicalDepth) {
		this.logicalLevel = logicalLevel;
		this.logicalDepth = logicalDepth;
	}
	/**
	 * コンストラクタ.<br>
	 * @param logicalLevel 論理レベル
	 * @param logicalDepth 論理深度
	 * @param desire 判別対象の欲求
	 */
	public PredictionPleasureLevel(final long logicalLevel, final long logicalDepth, final DesireNerveIF desire) {
		this.logicalLevel = logicalLevel;
		this.logicalDepth = logicalDepth;
		this.desire = desire;
	}
	/**
	 * 論理レベルを取得する.<br>
	 * @return 論理レベル
	 */
	public final long getLogicalLevel() {
		return logicalLevel;
	}
	/**
	 * 論理レベルを設定する.<br>
	 * @param logicalLevel 論理レベル
	 */
	public final void setLogicalLevel(final long logicalLevel) {
		this.logicalLevel = logicalLevel;
	}
	/**
	 * 論理深度を取得する.<br>
	 * @return 論理深度
	 */
	public final long getLogicalDepth() {
		return logicalDepth;
	}
	/**
	 * 論理深度を設定する.<br>
	 * @param logicalDepth 論理深度
	 */
	public final void setLogicalDepth(final long logicalDepth) {
		this.logicalDepth = logicalDepth;
	}

	public final DesireNerveIF getDesire() {
		return desire;
	}
	
	/**
	 * 結び付きの疎となるペアグループを取得する.<br>
	 * @return 結び付きの弱いグループ一覧
	 */
	public final List<List<SignalDataIF>> getEstrangedGroups() {
		return estrangedGroups;
	}
	/**
	 * 結び付きの弱い協調グループを追加する.<br>
	 * @param signals
	 */
	public final void addSignalGroups(List<SignalDataIF> signals) {
		if (signals == null) {
			return;
		}
		// SignalGroupProcessor splits the signals into groups keyed by a signal; only the group
		// lists are kept here.
		Map<SignalDataIF, List<SignalDataIF>> map = SignalGroupProcessor.groupChainedSignals(signals);
		for (Map.Entry<SignalDataIF, List<SignalDataIF>> entry : map.entrySet()) {
			List<SignalDataIF> group = entry.getValue();
			//グループと同じものがある。
			if (this.estrangedGroups != null && this.estrangedGroups.contains(group)) {
				continue;
			}
			if (this.estrangedGroups == null) {
				this.estrangedGroups = new ArrayList<List<SignalDataIF>>();
			}
			this.estrangedGroups.add(group);
		}
	}
	/**
	 * 結び付きの弱い協調ネルブリストをシグナル化して追加する.<br>
	 * @param nerves
	 */
	public final void addNerveSignals(List<NerveIF> nerves) {
		if (nerves == null) {
			return;
		}
		//既にあるシグナルは追加しない。
		for (NerveIF nerve : nerves) {
			SignalDataIF s = nerve.getSignalData();
			// Duplicates are judged by the signal's equals, so equal signals from different nodes
			// are stored once.
			if (this.signalDatas != null && this.signalDatas.contains(s)) {
				continue;
			}
			if (this.signalDatas == null) {
				this.signalDatas = new ArrayList<SignalDataIF>();
			}
			this.signalDatas.add(s);
		}
	}
	/**
	 * 保持しているシグナル、及び協調シグナルを含むグループを結び付きの弱いグループから取り除く.<br>
	 */
	public final void removeCooperatingGroups(List<AbstractDataCooperationSignal> cooperations) {
		// Nothing is removed, not even for cooperations, unless both groups and held signals
		// exist.
		if (this.estrangedGroups == null || this.signalDatas == null) {
			return;
		}
		List<List<SignalDataIF>> removeList = null;
		// Groups to drop are collected first and removed after the loops, because removing from
		// estrangedGroups while iterating it would throw ConcurrentModificationException.
		for (SignalDataIF sData : this.signalDatas) {
			for (List<SignalDataIF> group : this.estrangedGroups) {
				if (group.contains(sData)) {
					if (removeList == null) {
						removeList = new ArrayList<List<SignalDataIF>>();
					}
					removeList.add(group);
				}
			}
		}
		if (removeList != null) {
			// A group that matches several signals is listed more than once; the later removals
			// find nothing and change nothing.
			for (List<SignalDataIF> group : removeList) {
				this.estrangedGroups.remove(group);
			}
		}
		if (cooperations != null) {
			for (AbstractDataCooperationSignal s : cooperations) {
				//既に削除されたグループは無視。
				for (List<SignalDataIF> group : this.estrangedGroups) {
					// Groups removed in the first pass are no longer in estrangedGroups, so only
					// the remaining groups are checked against each cooperation's signal.
					if (group.contains(s.getSignalData())) {
						if (removeList == null) {
							removeList = new ArrayList<List<SignalDataIF>>();
						}
						removeList.add(group);
					}
				}
			}
		}
		// removeList still holds the first pass's groups; removing them again has no effect
		// because they are already gone.
		if (removeList != null) {
			for (List<SignalDataIF> group : removeList) {
				this.estrangedGroups.remove(group);
			}
		}
		
		
	}

	public final List<NerveIF> getNerveList() {
		return nerveList;
	}
	public final void addNerve(NerveIF nerve) {
		// Created lazily, so getNerveList returns null until the first node is added.
		if (nerveList == null) {
			nerveList = new ArrayList<NerveIF>();
		}
		nerveList.add(nerve);
	}
	
}
