/*
 * Caps the strongest input potential at 100 and switches stimulus reception off or on through the
 * EntranceReaction stop flag. Both switching methods poll the input manager until no pending input
 * remains.
 */
package jp.co.elneren.ai.core.processor;

import java.util.List;

import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.interfaces.EntranceReaction;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * 最大刺激の誤差
 *
 */
public class ERROR011 {
	
	/**
	 * 入力刺激の最大電位を返す。<br>
	 * 現状100の刺激までに制御する。
	 *
	 */
	public static long maxElectricPotential(List<AbstractDataCooperationSignal> inputSignal){
		// Starting at 0 means an empty list, or one with only negative potentials, yields 0. Each
		// read is made under that input's own lock.
		long maxElectricPotential=0;
		for(AbstractDataCooperationSignal input : inputSignal){
			synchronized(input){
				if( input.getElectricPotential() > maxElectricPotential ){
					maxElectricPotential = input.getElectricPotential();
				}
			}
		}
		return (maxElectricPotential>100) ? 100 : maxElectricPotential;
	}
	
	/** 刺激の受付処理を停止する */
	public static void stopStimulusReception(){
		
		// The flag is set before draining, so no new stimuli are accepted while waiting.
		EntranceReaction.setStop(true);
		while(DataSignalInstanceManager.hasTargetInputSignalWithWait()){
			//刺激がなくなるまで待機
			System.out.println("刺激の受け付けを停止中です。");
		}
		System.out.println("停止しました。");
	}
	
	/** 刺激の受付処理を開始する */
	public static void resumeStimulusReception(){
		while(DataSignalInstanceManager.hasTargetInputSignalWithWait()){
			//刺激がなくなるまで待機
			System.out.println("刺激の受け付けを再開しています。");
		}
		// The flag is cleared only after draining, the reverse order of stopStimulusReception.
		EntranceReaction.setStop(false);
		System.out.println("刺激の受け付けを開始しました。");
	}
	
}
