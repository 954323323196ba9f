/*
 * Helpers for input signals: the capped maximum potential of a list, extraction of the list's
 * signal data, and stopping or restarting stimulus intake around draining pending input signals.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.EntranceReaction;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * <p>
 * Name : SignalPotentialUtil.java
 * <p>
 * Description : シグナルの電気ポテンシャルと刺激受け付けに関するユーティリティ
 *  
 */
public class SignalPotentialUtil {
	/**
	 * ポテンシャル計算
	 * 
	 * @param signalList
	 */
	public static long getElectricPotential(List<AbstractDataCooperationSignal> signalList) {
		// Starting at 0 keeps the result from going below 0, and it is capped at 100. Example:
		// potentials 30, 150 and -5 give 150, then 100; an empty list gives 0.
		long lMaxPotential = 0;
		for (AbstractDataCooperationSignal signal : signalList) {
			// Each signal is locked while its potential is compared and then read, so both reads
			// happen under one hold of that signal's lock.
			synchronized (signal) {
				//電気ポテンシャルの最大値を抜き出し
				lMaxPotential = (signal.getElectricPotential() > lMaxPotential) ? signal.getElectricPotential() : lMaxPotential;
			}
		}
		//100最大値
		lMaxPotential = (lMaxPotential > 100) ? 100 : lMaxPotential;
		return lMaxPotential;
	}
	/**
	 * SignalDataをリストで取得する
	 * 
	 * @param signalList
	 */
	public static List<SignalDataIF> getSignalDataList(List<AbstractDataCooperationSignal> signalList) {
		if ((signalList == null) || (signalList.size() == 0)) {
			return null;
		}
		List<SignalDataIF> signalDataList = new ArrayList<SignalDataIF>(3);
		for (AbstractDataCooperationSignal signal : signalList) {
			signalDataList.add(signal.getSignalData());
		}
		return signalDataList;
	}
	/**
	 * 刺激の受け付けを停止する
	 */
	public static void waitStopReactionAndNoSignal() {
		//刺激停止
		EntranceReaction.setStop(true);
		//未処理シグナルがなくなるまで待つ
		while(DataSignalInstanceManager.hasTargetInputSignalWithWait()) {
			// Intake is stopped before this drain loop so no new signals are accepted while
			// pending ones are processed; restarting drains first and only then reopens intake.
			System.out.println("刺激の受け付けを停止中です。");
		}
		
		System.out.println("停止しました。");
	}
	/**
	 * 刺激の受け付けを再開する
	 */
	public static void reStartReaction() {
		//未処理シグナルがなくなるまで待つ
		while(DataSignalInstanceManager.hasTargetInputSignalWithWait()) {
			System.out.println("刺激の受け付けを再開しています。");
		}
		EntranceReaction.setStop(false);
		System.out.println("刺激の受け付けを開始しました。");
	}
}
