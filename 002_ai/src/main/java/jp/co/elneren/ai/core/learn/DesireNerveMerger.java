/*
 * Merges desires that share an output id and at least one non-default firing condition into a new
 * desire keyed by those shared conditions. mergeSimilarDesires gets a group of desires from
 * DesireInstanceManager using the main desire's predictions, and compares the main desire with
 * each other member of that group in turn. For each pair, the conditions found in both lists form
 * a DesireSignalData. When NerveInstanceManager returns no existing nerve for it, a new desire is
 * created, given both desires' predictions without duplicates, and passed to ERROR003.a with each
 * shared condition nerve and each prediction.
 */
package jp.co.elneren.ai.core.learn;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.factory.DesireNerveFactory;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.processor.ERROR003;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 欲求の学習を行うクラス。<br />
 */
public class DesireNerveMerger {

	/**
	 * 類似した欲求同士を統合する。<br />
	 * @param mainDesire 統合基準となる欲求
	 */
	public static void mergeSimilarDesires(DesireNerveIF mainDesire) {

		List<DesireNerveIF> desireList = null;

		// 同じ予測結果を持つ欲求を取得する。
		desireList = DesireInstanceManager.a(mainDesire.getCopyPredictionNerveList());

		// With one member or none there is no other desire to pair with, so nothing is merged.
		if (desireList != null && desireList.size() > 1) {

			// 共通する発火条件を持つ欲求があれば、その条件で統合した欲求を生成する。
			List<SignalDataIF> commonExecConditionList = null;
			for (DesireNerveIF subDesire : desireList) {

				// The identity check stops the main desire from pairing with itself when it
				// appears in the group.
				if (mainDesire == subDesire)
					continue;

				// 予測の種類が同じでないなら処理対象外とする。
				if (mainDesire.getOutputId().equals(subDesire.getOutputId())) {

					// This is reset for each candidate so that conditions from an earlier pair do
					// not carry over; null means no shared condition has been found yet.
					commonExecConditionList = null;
					for (SignalDataIF mainCorrelationData : mainDesire.getExecConditionList()) {

						// デフォルト信号は比較対象外とする。
						if (mainCorrelationData == DefaultSignalData.a())
							continue;

						for (SignalDataIF subCorrelationData : subDesire.getExecConditionList()) {

							if (subCorrelationData == DefaultSignalData.a())
								continue;

							// Conditions match by equals. The break adds each main condition at
							// most once, so main [A,B] with sub [B,C,B] gives [B].
							if (mainCorrelationData.equals(subCorrelationData)) {
								if (commonExecConditionList == null)
									commonExecConditionList = new ArrayList<SignalDataIF>(3);
								commonExecConditionList.add(mainCorrelationData);
								break;
							}
						}
					}

					// Only pairs that share at least one non-default condition go on to the
					// creation step.
					if (commonExecConditionList == null)
						continue;

					// 同じ条件の欲求が既にあれば生成しない。
					DesireSignalData desireSignalData = new DesireSignalData(commonExecConditionList, mainDesire.getOutputId());
					DesireNerveIF existingDesire = (DesireNerveIF) NerveInstanceManager.a(desireSignalData, true, true);
					if (existingDesire == null) {

						DesireNerveFactory.a();
						DesireNerveIF desire = DesireInstanceManager.a((NerveIF) DesireNerveFactory.a(desireSignalData, 0L));

						// 両方の欲求の予測を重複なく引き継ぐ。
						List<NerveIF> predictionNerveList = new ArrayList<NerveIF>(5);
						// The main desire's predictions come first as they are. The candidate's
						// predictions are appended only when not already present by equals, so
						// main [P,Q] with sub [Q,R] gives [P,Q,R].
						if (mainDesire.getPredictionNerveList() != null)
							predictionNerveList.addAll(mainDesire.getCopyPredictionNerveList());
						if (subDesire.getPredictionNerveList() != null) {

							for (NerveIF prediction : subDesire.getCopyPredictionNerveList()) {
								if (!predictionNerveList.contains(prediction))
									predictionNerveList.add(prediction);
							}
						}
						// An empty union leaves the new desire's prediction list as creation set
						// it.
						if (predictionNerveList.size() > 0)
							desire.setPredictionNerveList(predictionNerveList);
						// 共通条件を新しい欲求の発火元として設定する。
						for (SignalDataIF correlationData : commonExecConditionList) {
							NerveIF commonCorrelationNerve = NerveInstanceManager.a((SignalDataIF) correlationData);
							ERROR003.a(desire.castNerveIF(), commonCorrelationNerve);
						}
						if (mainDesire.getPredictionNerveList() != null && mainDesire.getPredictionNerveList().size() > 0) {
							for (NerveIF nerveIF : mainDesire.getCopyPredictionNerveList()) {
								ERROR003.a(desire.castNerveIF(), nerveIF);
							}
						}

						if (subDesire.getPredictionNerveList() != null && subDesire.getPredictionNerveList().size() > 0) {
							for (NerveIF nerveIF : subDesire.getCopyPredictionNerveList()) {
								ERROR003.a(desire.castNerveIF(), nerveIF);
							}
						}

						System.out.println("★欲求学習の結果=" + desire);
					}
				}
			}
		}
	}
}
