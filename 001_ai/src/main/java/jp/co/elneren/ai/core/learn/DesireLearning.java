/*
 * Builds abstracted desire nerves from pairs of concrete desires that share an output kind,
 * execution conditions and predicted signals. The single-desire pass takes each desire with
 * concrete output and conditions from DesireInstanceManager and pairs the given desire with it
 * through createAbstract. The list-based pass instead compares every registered desire nerve with
 * a supplied condition list and prediction list. Both passes narrow their inputs with
 * getCommonSignalDataList and hand the results to a LearnedDesireCache created fresh for each
 * call.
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
 * 欲求の学習
 * @title DesireLearning
 * @category LearnData
 * @see none
 */
public class DesireLearning {

	/**
	 * 欲求の学習
	 * @param desireNerve 主に成功した欲求を渡す
	 */
	public static void learning(DesireNerveIF desireNerve) {
		// Abstract desires are not generalised further, so only a concrete desire starts a pass.
		if (desireNerve.castNerveIF().isAbstract()) {
			return;
		}
		DesireNerveSelector exp = new DesireNerveSelector().setOutputAbstract(false).setConditionAbstract(false);
		// If this list holds desireNerve itself, createAbstract drops that pairing through its
		// identity check.
		List<DesireNerveIF> sameDesireList = DesireInstanceManager.getDesireNerveList(exp);
		if (sameDesireList == null || sameDesireList.size() < 1) {
			return;
		}
		// One cache serves every pairing made in this call.
		LearnedDesireCache learnedDesireCache = new LearnedDesireCache();
		for (DesireNerveIF targetDesire : sameDesireList) {
			createAbstract(desireNerve, targetDesire, learnedDesireCache);
		}
	}

	/**
	 * 欲求の抽象化
	 */
	public static DesireNerveIF createAbstract(
			DesireNerveIF desireNerve, 
			DesireNerveIF targetDesire,
			LearnedDesireCache learnedDesireCache) {
		// Pairing a desire with itself gives nothing to generalise, so the result is null.
		if (desireNerve == targetDesire) {
			return null;
		}
		OutputIdIF outputId = null;
		// The output id is chosen by case: two plain ids of the same class keep desireNerve's id,
		// and two synthetic ids of the same class are merged through getAbstract. A synthetic id
		// paired with a plain one, or ids of differing classes, give null.
		if ((!desireNerve.getOutputId().isDataSynthetic())
				&& (!targetDesire.getOutputId().isDataSynthetic())
				&& desireNerve.getOutputId().getClass().equals(targetDesire.getOutputId().getClass())) {
			outputId = desireNerve.getOutputId();
		} else if (desireNerve.getOutputId().isDataSynthetic()
				&& targetDesire.getOutputId().isDataSynthetic()
				&& desireNerve.getOutputId().getClass().equals(targetDesire.getOutputId().getClass())) {
			outputId = desireNerve.getOutputId().getAbstract(targetDesire.getOutputId());
			// A merged synthetic id with no inner option is rejected, and no desire is learned.
			if (outputId.getInnerOption() == null) {
				return null;
			}
		} else if (!desireNerve.getOutputId().isDataSynthetic()
				&& !targetDesire.getOutputId().isDataSynthetic()
				&& desireNerve.getOutputId().isGroupingAble()
				&& targetDesire.getOutputId().isGroupingAble()
				&& ((OutputGroupIF)desireNerve.getOutputId()).getClass().equals(((OutputGroupIF)targetDesire.getOutputId()).getClass())) {
			outputId = new GroupingOutputId(((OutputGroupIF)desireNerve.getOutputId()).getGroupClass());
		} else {
			return null;
		}
		// Both the condition lists and the prediction lists must share at least one entry;
		// getCommonSignalDataList returns null otherwise, never an empty list.
		List<SignalDataIF> commonSignalDataList = getCommonSignalDataList(desireNerve.getExecConditionList(), targetDesire.getExecConditionList());
		if (commonSignalDataList == null) {
			return null;
		}
		List<SignalDataIF> commonPredictionSignalDataList = getCommonSignalDataList(desireNerve.getCopyPredictionSignalDataList(), targetDesire.getCopyPredictionSignalDataList());
		if (commonPredictionSignalDataList == null) {
			return null;
		}

		// Both source potentials and both pleasure lists go to the cache, which builds the learned
		// nerve from them.
		DesireNerveIF newDesireNerve = learnedDesireCache.getLearnedDesireNerve(
				commonSignalDataList,
				outputId,
				desireNerve.getDesireElectricPotential(),
				targetDesire.getDesireElectricPotential(),
				commonPredictionSignalDataList,
				desireNerve.getCopyPleasureList(),
				targetDesire.getCopyPleasureList());
		return newDesireNerve;
	}

	/**
	 * For each non-default main entry, finds the first non-default target entry that is the same
	 * data (the main entry is kept) or is of the same class and yields an abstraction (the
	 * abstraction is kept). Example: main [A, B] and target [A2], with A.sameData(A2) true and B
	 * of another class, give [A].
	 */
	private static List<SignalDataIF> getCommonSignalDataList(
			List<SignalDataIF> mainSignalDataList,
			List<SignalDataIF> targetSignalDataList) {
		List<SignalDataIF> commonSignalDataList = null;
		if (mainSignalDataList == null || targetSignalDataList == null) {
			return null;
		}
		for (SignalDataIF mainSignalData : mainSignalDataList) {
			// DefaultSignalData entries on either side are skipped and never count as common.
			if (mainSignalData.equals(DefaultSignalData.getInstance())) {
				continue;
			}
			for (SignalDataIF targetSignalData : targetSignalDataList) {
				if (targetSignalData.equals(DefaultSignalData.getInstance())) {
					continue;
				}
				// Exact data is checked before abstraction; once either one is found, the scan
				// moves on to the next main entry.
				if (mainSignalData.sameData(targetSignalData)) {
					if (commonSignalDataList == null) {
						commonSignalDataList = new ArrayList<SignalDataIF>(3);
					}
					commonSignalDataList.add(mainSignalData);
					break;
				}
				if (mainSignalData.getClass().equals(targetSignalData.getClass())) {
					SignalDataIF signalAbstractData = mainSignalData.getAbstractData(targetSignalData);
					if (signalAbstractData != null) {
						if (commonSignalDataList == null) {
							commonSignalDataList = new ArrayList<SignalDataIF>(3);
						}
						commonSignalDataList.add(signalAbstractData);
						break;
					}
				}
			}
		}
		return commonSignalDataList;
	}

	/**
	 * 欲求の学習
	 * <p>
	 * 成功判定できる欲求から、新しい欲求をつくる。
	 * または、予測範囲を滅入し、成功判定できるように最適化する。
	 * </p>
	 * @param conditionDataList
	 * @param predictionDataList
	 */
	public static void learning(
			List<SignalDataIF> conditionDataList,
			List<SignalDataIF> predictionDataList) {
		// A nerve is used only if it shares at least one condition and at least one prediction
		// with the supplied lists.
		LearnedDesireCache learnedDesireCache = new LearnedDesireCache();
		Set<NerveIF> set = NerveInstanceManager.getCopyNerveSet();
		for (NerveIF realNerve : set) {
			if (!(realNerve instanceof DesireNerveIF)) {
				continue;
			}
			DesireNerveIF desireNerve = (DesireNerveIF)realNerve;
			List<SignalDataIF> commonSignalDataList = getCommonSignalDataList(desireNerve.getExecConditionList(), conditionDataList);
			if (commonSignalDataList == null) {
				continue;
			}
			List<SignalDataIF> commonPredictionSignalDataList = getCommonSignalDataList(desireNerve.getCopyPredictionSignalDataList(), predictionDataList);
			if (commonPredictionSignalDataList == null) {
				continue;
			}

			// The nerve's own potential is passed for both sides, and no second pleasure list is
			// given; the returned nerve is not used here.
			learnedDesireCache.getLearnedDesireNerve(
					commonSignalDataList,
					desireNerve.getOutputId(),
					desireNerve.getDesireElectricPotential(),
					desireNerve.getDesireElectricPotential(),
					commonPredictionSignalDataList,
					desireNerve.getCopyPleasureList(),
					null);
		}
	}
}
