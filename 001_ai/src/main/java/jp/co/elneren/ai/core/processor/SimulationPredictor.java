/*
 * Predicts which signals would follow from acting under given preconditions toward a target
 * signal. For a synthetic target, each desire-nerve route from DesireInstanceManager is simulated:
 * all outputs of a route get beforeSimulate before any simulate call, and the route's last
 * simulated signal is collected. For any other target, stored predictions of the desires found for
 * abstract preconditions are returned, filtered to the target's type. Results go into a HashSet,
 * so equal predictions from different routes collapse into one.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.elneren.ai.core.explorer.ConditionPriority;
import jp.co.elneren.ai.core.explorer.DesireNerveSelector;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.AbstractSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 行動後の結果の事前予測を行う
 */
public class SimulationPredictor {
	/**
	 * 行動した後の結果を未来予測する
	 * @param preConditionSignalList　前提の行動、もしくは、相手の行動
	 * @param theContentionSignal 予測したい状況
	 * @return 予測結果の集合（入力が空の場合、または空の経路が含まれる場合はnull）
	 */
	public static Set<SignalDataIF> findSimulatedSignals(List<SignalDataIF> preConditionSignalList, SignalDataIF theContentionSignal) {
		// Returning null rather than an empty set keeps missing input distinguishable from a
		// search that found nothing.
		if (theContentionSignal == null ||
				preConditionSignalList == null || preConditionSignalList.size() == 0) {
			// 事前条件か、予測対象が空なので処理なし。
			return null;
		}
		// 戻り値リスト
		Set<SignalDataIF> ret = new HashSet<SignalDataIF>();
		// 次の行動が「シミュレートすべき行動」かを判断する。
		if (theContentionSignal.isSynthetic()) {
			// 欲求の経路毎にシミュレーションを行う
			Set<List<DesireNerveIF>> simulateDesireNerveListList =
					DesireInstanceManager.getDesireNerveListList(preConditionSignalList, theContentionSignal);
			System.out.println("★★★　simulateDesireListList = " + simulateDesireNerveListList);
			if (simulateDesireNerveListList == null) {
				// 経路計画の組み合わせが無いため、予測したい状況をそのまま返す。
				ret.add(theContentionSignal);
				return ret;
			}
			// An empty but non-null route set falls through to an empty result, whereas a null set
			// returns the target itself.
			for (List<DesireNerveIF> simulateDesireNerveList: simulateDesireNerveListList) {
				// Returning null here also discards predictions already gathered from earlier
				// routes, and which routes ran first depends on set iteration order.
				if (simulateDesireNerveList == null || simulateDesireNerveList.size() == 0) {
					// 空の経路があれば処理を中止する。
					return null;
				}
				// シミュレーションに先立ち、各欲求の出力の事前処理を行う。
				List<OutputIdIF> beforeSimulateOutputList = new ArrayList<OutputIdIF>(simulateDesireNerveList.size());
				// Every output of the route is prepared before any of them is simulated, so no
				// simulate call runs against an unprepared output.
				for (DesireNerveIF divd: simulateDesireNerveList) {
					divd.getOutputId().beforeSimulate();
					beforeSimulateOutputList.add(divd.getOutputId());
				}
				SignalDataIF lastSimulateRet = null;
				// 計画された欲求の出力を順番にシミュレーションし、最後の結果を採用する
				for (OutputIdIF beforeSimulateOutput: beforeSimulateOutputList) {
					// Each result overwrites the previous one; only the final step's signal is
					// kept for the route.
					lastSimulateRet = beforeSimulateOutput.simulate();
				}
				System.out.println("★★★　新しい実行条件 = " + lastSimulateRet);
				ret.add(lastSimulateRet);
			}
			return ret;
		} else {
			// 抽象シグナルのみを対象に、Innerを外したコピーを作成する
			List<SignalDataIF> targetSignalList = new ArrayList<SignalDataIF>();
			for (SignalDataIF sd: preConditionSignalList) {
				// Concrete signals are dropped, so if every precondition is concrete the search
				// runs with an empty condition list.
				if (!sd.isAbstract()) {
					continue;
				}
				// setInner(null) is applied to the instance returned by copyInstance, not to sd
				// itself.
				AbstractSignalData element = sd.copyInstance();
				element.setInner(null);
				targetSignalList.add(element);
			}
			List<DesireNerveIF> preferredList = null;
			
			// The selector is given false output-abstract and prediction-abstract flags, the
			// target's class, and a ConditionPriority built from the stripped conditions.
			preferredList = DesireInstanceManager.getDesireFromConditionAndPrediction(targetSignalList, theContentionSignal, new DesireNerveSelector().setOutputAbstract(false).setPredictionAbstract(false).setPredictionClass(theContentionSignal.getClass()).setPriority(new ConditionPriority(targetSignalList)));
			System.out.println("想定刺激作成の素の欲求 = " + preferredList);
			// 見つかった欲求の予測結果のうち、予測したい状況と同じ型のものを返す。
			Set<SignalDataIF> predictionSignalDataList = new HashSet<SignalDataIF>();
			if (preferredList != null) {
				for (DesireNerveIF nerve: preferredList) {
					if (nerve.getPredictionSignalDataList() == null) {
						continue;
					}
					for (SignalDataIF predictionSignalData: nerve.getPredictionSignalDataList()) {
						// isInstance also accepts subclasses of the target's runtime class. For
						// example, a target of class A keeps predictions of A or of any subclass
						// of A.
						if (!theContentionSignal.getClass().isInstance(predictionSignalData)) {
							// この予測結果はtheContentionSignalと同じ型では無いのでスキップ
							continue;
						}
						predictionSignalDataList.add(predictionSignalData);
					}
				}
			}
			// This branch never returns null; a null desire list yields an empty set.
			return predictionSignalDataList;
		}
	}
	
}
