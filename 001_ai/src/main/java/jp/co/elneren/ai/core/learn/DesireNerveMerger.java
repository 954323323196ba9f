/*
 * Builds abstracted desire nerves from what two desire nerves, or a nerve and given signal lists,
 * have in common. mergeWithSimilar pairs one non-abstract nerve with every nerve the selector
 * returns and passes each pair to mergeNerves. mergeNerves first settles a shared output id, then
 * requires a non-null overlap of both execution conditions and predictions. commonSignalData
 * computes each overlap, and the resulting nerve is obtained from a LearnedDesireCache shared by
 * all pairs of one call. learnFromSignals applies the same overlap test between each registered
 * desire nerve and caller-supplied lists.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.elneren.ai.core.cache.LearnedDesireCache;
import jp.co.elneren.ai.core.explorer.DesireNerveSelector;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.GroupingOutputId;
import jp.co.elneren.ai.interfaces.output.OutputGroupIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 同じ決定信号から纏められる可能性のある出力を纏めていくクラス
 * 
 */
public class DesireNerveMerger {

	/**
	 * 似ているものを探してまとめる
	 * 
	 * @param dnif
	 */
	public static void mergeWithSimilar(DesireNerveIF dnif) {
		// 抽象化されたものは再度合体しない
		if (dnif.castNerveIF().isAbstract()) {
			return;
		}

		DesireNerveSelector selector = new DesireNerveSelector().setOutputAbstract(false).setConditionAbstract(false);
		List<DesireNerveIF> dnifs = DesireInstanceManager.getDesireNerveList(selector);// 条件に合う維ニューロンを取得
		if (dnifs == null || dnifs.size() <= 0) {
			return;
		}
		LearnedDesireCache cacher = new LearnedDesireCache();// 維ニューロンのキャッシャー
		// Each merge result is discarded here, so anything it produces is reached only through the
		// cache call inside mergeNerves; the list may also contain dnif itself, which mergeNerves
		// rejects by identity.
		for (DesireNerveIF tar : dnifs) {
			mergeNerves(dnif, tar, cacher);
		}
	}

	/**
	 * merge可能な出力のものを纏めて、抽象化維ニューロンを生成して返す
	 * 
	 * @param dnif1
	 * @param dnif2
	 * @return 纏められなければnull
	 */
	public static DesireNerveIF mergeNerves(DesireNerveIF dnif1, DesireNerveIF dnif2, LearnedDesireCache cacher) {
		// 同一の維ニューロンは纏めない
		if (dnif1 == dnif2) {
			return null;
		}

		OutputIdIF oidif = null;
		// Three cases merge. Both non-synthetic with the same output id class keep dnif1's id.
		// Both synthetic with the same class get an abstract id. Both groupable with the same
		// group class get a new GroupingOutputId. Anything else is not merged.
		if (!dnif1.getOutputId().isDataSynthetic() && !dnif2.getOutputId().isDataSynthetic()
		        && dnif1.getOutputId().getClass().equals(dnif2.getOutputId().getClass())) {
			// コンテクスト出力が一致する場合
			oidif = dnif1.getOutputId();
		} else if (dnif1.getOutputId().isDataSynthetic() && dnif2.getOutputId().isDataSynthetic()
		        && dnif1.getOutputId().getClass().equals(dnif2.getOutputId().getClass())) {
			// データ合成で、コンテクスト出力が一致する場合
			oidif = dnif1.getOutputId().getAbstract(dnif2.getOutputId());
			// Unlike the other two cases, the synthetic case can still fail after the class check:
			// an abstract id without an inner option ends the merge.
			if (oidif.getInnerOption() == null) {
				return null;
			}
		} else if (!dnif1.getOutputId().isDataSynthetic() && !dnif2.getOutputId().isDataSynthetic()
		        && dnif1.getOutputId().isGroupingAble() && dnif2.getOutputId().isGroupingAble()
		        && ((OutputGroupIF) dnif1.getOutputId()).getGroupClass().equals(((OutputGroupIF) dnif2.getOutputId()).getGroupClass())) {
			// 同じグループ化設定の場合
			oidif = new GroupingOutputId(((OutputGroupIF) dnif1.getOutputId()).getGroupClass());
		} else {
			return null;
		}

		List<SignalDataIF> condition = null;
		// Conditions and predictions must each overlap in at least one entry; commonSignalData
		// gives null, not an empty list, when nothing matches or either input is null.
		if ((condition = commonSignalData(dnif1.getExecConditionList(), dnif2.getExecConditionList())) == null) {
			return null;
		}

		List<SignalDataIF> predictionList = null;
		if ((predictionList = commonSignalData(dnif1.getCopyPredictionSignalDataList(),
		        dnif2.getCopyPredictionSignalDataList())) == null) {
			return null;
		}
		DesireNerveIF dnif = cacher.getLearnedDesireNerve(condition, oidif, dnif1.getDesireElectricPotential(),
		        dnif2.getDesireElectricPotential(), predictionList, dnif1.getCopyPleasureList(),
		        dnif2.getCopyPleasureList());
		return dnif;
	}

	/**
	 * Returns the overlap in sdifs1 order, or null when either list is null or nothing matches.
	 * Each sdif1 takes only its first partner in sdifs2, and DefaultSignalData on either side
	 * never matches. Example: [A, B] against [A', C], with A.sameData(A') and B, C of one class
	 * abstracting to X, gives [A, X].
	 */
	private static List<SignalDataIF> commonSignalData(List<SignalDataIF> sdifs1, List<SignalDataIF> sdifs2) {
		if (sdifs1 == null || sdifs2 == null) {
			return null;
		}
		List<SignalDataIF> common = null;
		for (SignalDataIF sdif1 : sdifs1) {
			if (sdif1.equals(DefaultSignalData.getInstance())) {
				continue;
			}
			for (SignalDataIF sdif2 : sdifs2) {
				if (sdif2.equals(DefaultSignalData.getInstance())) {
					continue;
				}
				if (sdif1.sameData(sdif2)) {
					if (common == null) {
						common = new ArrayList<>(3);
					}
					common.add(sdif1);
					// Partners in sdifs2 are not used up, so two entries of sdifs1 may both match
					// the same sdif2.
					break;
				} else if (sdif1.getClass().equals(sdif2.getClass())) {
					SignalDataIF abstractData = sdif1.getAbstractData(sdif2);
					if (abstractData != null) {
						if (common == null) {
							common = new ArrayList<>(3);
						}
						common.add(abstractData);
						break;
					}
				}
			}
		}
		return common;
	}

	/**
	 * 既存の維ニューロンと与えられた条件・予測の共通部分から抽象化維ニューロンを生成する
	 * 
	 * @param conditionSignalList
	 * @param predictionSignalList
	 */
	public static void learnFromSignals(List<SignalDataIF> conditionSignalList,
	        List<SignalDataIF> predictionSignalList) {

		LearnedDesireCache cacher = new LearnedDesireCache();// 維ニューロンのキャッシャー
		Set<NerveIF> nerveIFs = NerveInstanceManager.getCopyNerveSet();
		// Nerves that are not desire nerves are ignored; continue outer behaves as a plain
		// continue here.
		outer: for (NerveIF nif : nerveIFs) {
			if (nif instanceof DesireNerveIF) {
				DesireNerveIF dnif = (DesireNerveIF) nif;
				List<SignalDataIF> conSignals = null;
				if ((conSignals = commonSignalData(dnif.getExecConditionList(), conditionSignalList)) == null) {
					continue outer;
				}
				List<SignalDataIF> desireSignals = null;
				// When this overlap also exists, the new nerve keeps dnif's own output id, gets
				// its potential twice and only its pleasure list, with null as the second list.
				if ((desireSignals = commonSignalData(dnif.getCopyPredictionSignalDataList(), predictionSignalList)) == null) {
					continue outer;
				}
				// 包摂を生成して入れる
				cacher.getLearnedDesireNerve(conSignals, dnif.getOutputId(),
				        dnif.getDesireElectricPotential(), dnif.getDesireElectricPotential(), desireSignals,
				        dnif.getCopyPleasureList(), null);
			}
		}
	}
}
