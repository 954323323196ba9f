/*
 * Groups candidates under representative keys, using look-alike signal data in one method and
 * chained signals in the other. A candidate joins the group of the first existing key judged
 * similar; otherwise it becomes a new key whose group starts with itself. Candidates are compared
 * only with keys, never with other group members. Keys are scanned in HashMap order, so when
 * several keys match, the winner is not fixed by input order.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 類似情報の無視
 *
 */
public class ERROR012 {
	
	/**
	 * 類似しているニューロンを同じグループとみなして集約
	 *
	 */
	public static Map<NerveIF,List<NerveIF>> groupLookLikeNerves(List<NerveIF> candidates){
		
		Map<NerveIF,List<NerveIF>> uniqueCandidates = new HashMap<>();
		
		for(NerveIF candidate:candidates){
			NerveIF looklikeNerve = null;
			boolean registered = false;
			for(NerveIF registry:uniqueCandidates.keySet()){
				// A candidate that is itself a key is not added again, but only if the scan
				// reaches it before a similar key. A repeated non-key member is added to its group
				// again.
				if(registry == candidate){
					registered = true;
					break;
				} else if(registry.getSignalData().isLooklike(candidate.getSignalData())){
					looklikeNerve = registry;
					break;
				}
			}
			
			if(!registered){
				if(looklikeNerve != null){
					List<NerveIF> group;
					(group = uniqueCandidates.get(looklikeNerve)).add(candidate);
				}else{
					List<NerveIF> group = new ArrayList<>();
					group.add(candidate);
					// The new key is also the first element of its own group.
					uniqueCandidates.put(candidate,group);
				}
			}
		}
		
		return uniqueCandidates;
	}
	
	/**
	 * 連続する同一パターンの情報はまとめる。
	 *
	 */
	public static Map<SignalDataIF,List<SignalDataIF>> groupChainedSignals(List<SignalDataIF> candidates){
		
		// Follows the same procedure as groupLookLikeNerves, with isChain as the similarity test.
		// An empty input gives an empty map.
		Map<SignalDataIF,List<SignalDataIF>> uniqueCandidates = new HashMap<>();
		
		for(SignalDataIF candidate:candidates){
			SignalDataIF looklikeNerve = null;
			boolean registered = false;
			for(SignalDataIF registry:uniqueCandidates.keySet()){
				if(registry == candidate){
					registered = true;
					break;
				} else if(registry.isChain(candidate)){
					looklikeNerve = registry;
					break;
				}
			}
			
			if(!registered){
				if(looklikeNerve != null){
					List<SignalDataIF> group;
					(group = uniqueCandidates.get(looklikeNerve)).add(candidate);
				}else{
					List<SignalDataIF> group = new ArrayList<>();
					group.add(candidate);
					uniqueCandidates.put(candidate,group);
				}
			}
		}
		
		return uniqueCandidates;
	}
}
