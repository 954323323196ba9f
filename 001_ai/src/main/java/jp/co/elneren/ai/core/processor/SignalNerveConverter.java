/*
 * Turns a signal data item into a main nerve linked to nerves for its parts. Each part reuses a
 * nerve found by NerveInstanceManager or gets a new one from PartsNerveFactory. The main nerve is
 * then linked to each part and to itself through AssociationHelper, which creates an association
 * only when a search from the main nerve finds none to that nerve.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.factory.NerveFactory;
import jp.co.elneren.ai.core.factory.PartsNerveFactory;
import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * <p>
 * Name : SignalNerveConverter.java
 * <p>
 * Description : シグナルデータをニューロンに変換する
 *  
 */
public class SignalNerveConverter {
	/**
	 * 部品ニューロンを作成してリストにして返す
	 * 
	 * @param signalData データシグナル
	 */
	public static List<NerveIF> createPartsNerveList(SignalDataIF signalData) {
		List<NerveIF> nerveList = null;
		List<SignalDataIF> partsDataList = signalData.getPartsSignalDataList();
		if (partsDataList != null) {
			for (SignalDataIF dataParts : partsDataList) {
				//既存のNerveIFを検索
				NerveIF nerve = NerveInstanceManager.searchNerve(dataParts);
				if (nerve == null) {
					//新規でNerve作成
					nerve = PartsNerveFactory.getInstance().create(dataParts);
				}
				if (nerveList == null) {
					nerveList = new ArrayList<NerveIF>(5);
				}
				nerveList.add(nerve);
			}
		}
		// Null, not an empty list, when the data has no parts list or that list is empty.
		return nerveList;
	}
	/**
	 * シグナルデータをニューロンに変換する
	 * 
	 * @param signalData データシグナル
	 */
	public static NerveIF SignalDataToNerve(SignalDataIF signalData) {
		NerveIF mainNerve = NerveFactory.getInstance().create(signalData);
		List<NerveIF> nerveList = createPartsNerveList(signalData);
		if (nerveList != null) {
			for (NerveIF nerve : nerveList) {
				AssociationHelper.createAssociation(mainNerve ,nerve);
			}
		}
		AssociationHelper.createAssociation(mainNerve);
		return mainNerve;
	}
}
