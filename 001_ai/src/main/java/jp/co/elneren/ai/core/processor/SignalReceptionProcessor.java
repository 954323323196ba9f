/*
 * Reads and gates incoming cooperation signals. It takes the highest electric potential or the
 * signal data from a list, and stops or resumes reception by toggling the EntranceReaction stop
 * flag around waiting for pending input.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.EntranceReaction;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

public class SignalReceptionProcessor {
	public static long maxElectricPotential(List<AbstractDataCooperationSignal> containsSignalList) {
		long electricPotential = 0L;
		for (AbstractDataCooperationSignal inst : containsSignalList) {
			// Each signal is locked so both potential reads agree. Because the search starts at
			// zero, an empty or all-negative list gives 0, and anything above 100 is capped.
			synchronized (inst) {
				electricPotential = inst.getElectricPotential() > electricPotential ? inst.getElectricPotential() : electricPotential;
			}
		}

		if (electricPotential > 100L) {
			electricPotential = 100L;
		}
		return electricPotential;
	}

	public static List<SignalDataIF> extractSignalData(List<AbstractDataCooperationSignal> containsSignalList) {
		// Null or empty input yields null rather than an empty list.
		if (containsSignalList == null || containsSignalList.size() == 0) {
			return null;
		}

		List<SignalDataIF> dataList = new ArrayList<SignalDataIF>(3);
		for (AbstractDataCooperationSignal inst : containsSignalList) {
			dataList.add(inst.getSignalData());
		}

		return dataList;
	}

	/**
	 * 刺激の受け付けを止める
	 *
	 */
	public static void stopStimulusReception() {
		// The flag is set before waiting, so new input is refused while pending input drains;
		// resume waits first and clears the flag last.
		EntranceReaction.setStop(true);

		while (DataSignalInstanceManager.hasTargetInputSignalWithWait()) {
			System.out.println("\u523a\u6fc0\u306e\u53d7\u3051\u4ed8\u3051\u3092\u505c\u6b62\u4e2d\u3067\u3059\u3002");
		}

		System.out.println("\u505c\u6b62\u3057\u307e\u3057\u305f\u3002");
	}

	/**
	 * 刺激の受け付けを再開する
	 *
	 */
	public static void resumeStimulusReception() {
		while (DataSignalInstanceManager.hasTargetInputSignalWithWait()) {
			System.out.println("\u523a\u6fc0\u306e\u53d7\u3051\u4ed8\u3051\u3092\u518d\u958b\u3057\u3066\u3044\u307e\u3059\u3002");
		}

		EntranceReaction.setStop(false);

		System.out.println("\u523a\u6fc0\u306e\u53d7\u3051\u4ed8\u3051\u3092\u958b\u59cb\u3057\u307e\u3057\u305f\u3002");
	}
}
