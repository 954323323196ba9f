/*
 * Checks whether recent outer stimuli have fallen into a repeating loop since the last demo run
 * and, if so, adds a signal created with id -1 to the incoming event. breakRepeatLoop measures the
 * loop and stores its size in the static loopCount. findLoopBreakDesire reads that value, so its
 * answer reflects only the latest breakRepeatLoop call. lastGeneration holds the demo count seen
 * at the previous call, so each demo generation is examined once.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.elneren.ai.core.factory.EnvironmentSensibleSignalFactory;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.HypothesisDemoManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;

/**
 * 繰り返しエラー
 */
public class ERROR010 {
	
	/** 学習後の繰り返し誤差 */
	private static int loopCount = 0;
	/** 前回の参照欲求数(デモ実行の回数) */
	private static int lastGeneration = HypothesisDemoManager.getDemoCount();
	
	/** 繰り返し刺激の確認 */
	public static AbstractEnvironmentSensibleSignal breakRepeatLoop(AbstractEnvironmentSensibleSignal event){
		// The finally block records the current demo count on every exit, including the early
		// returns, so a second call without a new demo returns the event untouched.
		try{
			if(lastGeneration == HypothesisDemoManager.getDemoCount()){
				//前回実行時と変わっていない場合は何もしない
				return event;
			}
			
			//最後の刺激インターバルが長いと繰り返し刺激とはみなさない
			final long maxInterval = 10000;
			if(HypothesisDemoManager.getInterval()>maxInterval){
				return event;
			}
			
			int repeatCount = 0;
			List<SignalDataIF> previous;
			int historyNumber = 10;
			int duplicateCount = 10;
			// With no history, or with ten or fewer signals, repeatCount stays 0, which also
			// resets loopCount below.
			if((previous = DataSignalInstanceManager.getOuterSignalData(false, false)) != null 
					&& previous.size() > historyNumber){
				// count keeps the length before collapsing, because previous itself is shortened
				// in place below.
				int count = previous.size();
				
				//隣接する同一刺激を一つにまとめる
				boolean checkDupulication = true;
				while(checkDupulication){
					int size = previous.size();
					List<Integer> eliminatePoints = null;
					// Each pass marks every index whose element equals its predecessor, so a run A
					// A A B marks indexes 1 and 2.
					for(int i=0;i<size;i++){
						if(i>0){
							if(previous.get(i-1).equals(previous.get(i))){
								if(eliminatePoints == null){
									eliminatePoints = new ArrayList<>();
								}
								eliminatePoints.add(i);
							}
						}
					}
					
					if(eliminatePoints != null){
						// Removing from the highest index down keeps the earlier marked indexes
						// valid. remove(int) deletes by position, not by element.
						Collections.reverse(eliminatePoints);
						for(Integer eliminatePoint:eliminatePoints){
							previous.remove(eliminatePoint.intValue());
						}
					}else{
						// If everything collapsed to one signal, the whole history was a single
						// stimulus: 15 identical signals give 15-10 = 5. The break leaves
						// checkDupulication true, so the periodic check below is skipped.
						if(previous.size()==1){
							repeatCount = count-duplicateCount;
							break;
						}else{
							checkDupulication = false;
						}
					}
				}
				
				if(!checkDupulication){
					//先頭からの並びが周期的に繰り返されている長さを評価する
					int hitCount = 0;
					int length = previous.size();
					List<SignalDataIF> hitList = new ArrayList<>();
					// Each prefix is treated as a period, and the rest of the list is compared
					// cyclically against it until the first mismatch.
					for(int i=0;i<length;i++){
						SignalDataIF signal = previous.get(i);
						hitList.add(signal);
						int index = hitList.size();
						
						int point = 0;
						boolean hit = true;
						while(hit && index < length){
							SignalDataIF ref = hitList.get(index%hitList.size());
							SignalDataIF com = previous.get(index);
							if(ref.equals(com)){
								point++;
								int half = hitList.size()<<1;
								// Matches inside the first repetition of the period count double.
								// For A B A B A B A B with period [A,B] there are six matches, and
								// indexes 2 and 3 add one each, giving point 8.
								if(half > index){
									point++;
								}
							}else{
								hit = false;
							}
							index++;
						}
						
						if(hitCount < point){
							hitCount = point;
						}
					}
					
					// Only scores above 10 count, so the point 8 in the example above yields 0.
					repeatCount = (hitCount > duplicateCount) ? hitCount - duplicateCount : 0;
				}
			}
			
			loopCount = repeatCount;
			if(loopCount>0){
				System.out.println("繰り返し検出 " + loopCount);
				// A null event is replaced by the new signal; otherwise the signal is merged into
				// the event.
				AbstractEnvironmentSensibleSignal returnSignal = 
						(AbstractEnvironmentSensibleSignal) EnvironmentSensibleSignalFactory.getInstance().createSignal(-1L);
				if(event == null){
					event = returnSignal;
				}else{
					event.merge(returnSignal);
				}
			}
			return event;
		
		}finally{
			lastGeneration = HypothesisDemoManager.getDemoCount();
		}
		
		
	}
	
	
	/** 繰り返しエラー発生時の中断欲求を返す */
	public static DesireNerveIF findLoopBreakDesire(){
		List<DesireNerveIF> successList;
		// Acts only when the last breakRepeatLoop found a loop of at least 10 and the demo history
		// is non-empty. The first entry is returned only when every entry's output id has the same
		// class as the first's.
		if(loopCount >= 10 && (successList = HypothesisDemoManager.getHistory()) != null && successList.size() > 0 ){
			for(DesireNerveIF demo:successList){
				if(demo.getOutputId().getClass() != successList.get(0).getOutputId().getClass()){
					//複数の出力欲求が含まれている場合は何もしない
					return null;
				}
			}
			return successList.get(0);
		}
		return null;
	}
}
