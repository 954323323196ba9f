/*
 * Builds a NerveImpl for a signal and registers it, then makes sure each part signal has a
 * registered nerve, reusing the one searchNerve finds or registering a new PartsNerveImpl. It then
 * links the new nerve to every part and to itself through AssociationProcessor and returns it.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.nerve.PartsNerveImpl;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * ニューロンを生成して、NerveInstanceManagerに登録する。
 */
public class NerveCreateProcessor {

	public static NerveIF createNerve(SignalDataIF signalData) {

		NerveImpl item = new NerveImpl(signalData);

		// Later steps use item, once saveNerveInstance has registered it.
		NerveIF associateNerve = item;
		NerveInstanceManager.saveNerveInstance(item);
		List<SignalDataIF> toCauseList = signalData.getPartsSignalDataList();
		List<NerveIF> toNerveList = null;

		if (toCauseList != null) {
			NerveIF partsNerve;
			for (SignalDataIF partsCause : toCauseList) {
				// A part listed twice yields the same nerve twice, but associate creates no second
				// link for a pair that is already joined.
				partsNerve = NerveInstanceManager.searchNerve(partsCause);
				if (partsNerve ==null) {
					partsNerve = new PartsNerveImpl(
							partsCause);
					NerveInstanceManager.saveNerveInstance(partsNerve);
				}
				if (toNerveList == null) {
					toNerveList = new ArrayList<NerveIF>(5);
				}
				toNerveList.add(partsNerve);
			}

		}

		if (toNerveList != null) {
			for (NerveIF toNerve : toNerveList) {
				AssociationProcessor.associate(associateNerve, toNerve);
			}
		}

		AssociationProcessor.associateSelf(associateNerve);

		return associateNerve;

	}
}
