/*
 * Groups signal data into a map keyed by the first member of each group, testing with isLooklike
 * for similarity or isChain for chaining; both methods run the same loop with a different test.
 * Each new item is compared with the existing keys, calling the test on the key with the item as
 * argument. The item joins the first key that passes, or starts its own group headed by itself.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * <p>
 * Name : SignalDataGrouper.java
 * <p>
 * Description : SignalDataを関係ごとにまとめたマップを作成する
 *  
 */
public class SignalDataGrouper {
	/**
	 * 類似するSignalDataをまとめてマップにする
	 * @param predictionTips
	 * @return Map
	 */
	public static Map<SignalDataIF ,List<SignalDataIF>> createLooklikeNerveMap(List<SignalDataIF> predictionTips) {
		Map<SignalDataIF ,List<SignalDataIF>> idMap = new HashMap<SignalDataIF ,List<SignalDataIF>>();
		for (SignalDataIF predictionData : predictionTips) {
			SignalDataIF looklikeData = null;
			boolean bSame = false;
			Iterator<SignalDataIF> ite = idMap.keySet().iterator();
			while(ite.hasNext()) {
				SignalDataIF tip = ite.next();
				if ( tip == predictionData) {
					//同一インスタンスは追加しない
					bSame = true;
					break;
				}
				// Keys are visited in HashMap order, so when several keys would accept an item,
				// that order decides its group. An item identical to a key is dropped only if that
				// key is met before any accepting key. Example: [a, b, c] where a.isLooklike(b) is
				// true and c matches nothing gives {a:[a,b], c:[c]}.
				if (tip.isLooklike(predictionData)) {
					//Nerveが似ているか
					looklikeData = tip;
					break;
				}
			}
			if (bSame == false) {
				if (looklikeData != null) {
					//既存キーにバリューを追加
					List<SignalDataIF> valueDataList =  idMap.get(looklikeData);
					valueDataList.add(predictionData);	
				} else {
					//新規追加
					List<SignalDataIF> list = new ArrayList<SignalDataIF>();
					list.add(predictionData);
					idMap.put(predictionData, list);
				}
			}
		}
		return idMap;
	}
	/**
	 * 連鎖関係にあるSignalDataをまとめてマップにする
	 */
	public static Map<SignalDataIF ,List<SignalDataIF>> createChainSignalDataMap(List<SignalDataIF> conditionTips) {
		Map<SignalDataIF ,List<SignalDataIF>> idMap = new HashMap<SignalDataIF ,List<SignalDataIF>>();
		for (SignalDataIF conditionData : conditionTips) {
			SignalDataIF chainData = null;
			boolean bSame = false;
			Iterator<SignalDataIF> ite = idMap.keySet().iterator();
			while(ite.hasNext()) {
				SignalDataIF tip = ite.next();
				if ( tip == conditionData) {
					//同一インスタンスは追加しない
					bSame = true;
					break;
				}
				if (tip.isChain(conditionData)) {
					//Nerveが連鎖関係にあるか
					chainData = tip;
					break;
				}
			}
			if (bSame == false) {
				if (chainData != null) {
					//既存キーにバリューを追加
					List<SignalDataIF> valueDataList =  idMap.get(chainData);
					valueDataList.add(conditionData);	
				} else {
					//新規追加
					List<SignalDataIF> list = new ArrayList<SignalDataIF>();
					list.add(conditionData);
					idMap.put(conditionData, list);
				}
			}
		}
		return idMap;
	}
}
