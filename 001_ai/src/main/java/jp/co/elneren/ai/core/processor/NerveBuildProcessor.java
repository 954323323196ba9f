/*
 * Builds a nerve for a signal and links it to nerves for its parts. The root nerve is always newly
 * created by NerveFactory, while each part reuses a nerve found by NerveInstanceManager or is
 * created by PartsNerveFactory. The root is then linked to each part and finally to itself through
 * NerveAssociationProcessor.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.elneren.ai.core.factory.NerveFactory;
import jp.co.elneren.ai.core.factory.PartsNerveFactory;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * <pre>
 * RootParentからNerveを作成します。
 * </pre>
 */
public class NerveBuildProcessor {

	/**
	 * データからNerveを作成します。Root要素から、すべて作成します。
	 */
	public static NerveIF buildNerve(SignalDataIF signalData) {
		NerveFactory.getInstance();
		NerveIF nif = NerveFactory.getInstance().create(signalData);
		SignalDataIF rootData = signalData;

		// もし、RootParentに、PartsSignalDataを保持している場合
		List <NerveIF> partNerveList = null;
		// A null parts list leaves partNerveList null and goes straight to the self-link.
		List <SignalDataIF> subSDList = rootData.getPartsSignalDataList();
		if (subSDList != null) {
			Iterator sdli = subSDList.iterator();
			while (sdli.hasNext()) {
				SignalDataIF sd = (SignalDataIF) sdli.next();

				// Partの信号を作成します。
				NerveIF snif = NerveInstanceManager.searchNerve(sd);
				if (snif == null) {
					PartsNerveFactory.getInstance();
					snif = PartsNerveFactory.getInstance().create(sd);
				}

				// NerveListに格納します。
				if (partNerveList == null) {
					partNerveList = new ArrayList<NerveIF>(5);
				}
				partNerveList.add(snif);
			}
		}

		
		// 親NerveにPartのNerveを接続します。
		if (partNerveList != null) {
			Iterator nlit = partNerveList.iterator();
			while (nlit.hasNext()) {
				NerveIF pnif = (NerveIF) nlit.next();
				// linkNerves skips a part that nif is already linked to.
				NerveAssociationProcessor.linkNerves(nif, pnif);
			}
		}

		// Nerve自身を接続します。
		NerveAssociationProcessor.linkNerve(nif);

		return nif;
	}
}
