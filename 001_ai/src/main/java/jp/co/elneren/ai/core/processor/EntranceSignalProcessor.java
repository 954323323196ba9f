/*
 * Reads values from incoming data-cooperation signals and switches input acceptance on and off.
 * maxPotential and toSignalDataList only read a signal list. stopEntranceReaction and
 * resumeEntranceReaction set the EntranceReaction stop flag around a wait on
 * DataSignalInstanceManager.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.EntranceReaction;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * <pre>
 * 入力信号の受け付けを扱います。
 * </pre>
 * 
 */
public class EntranceSignalProcessor {

	/**
	 * もっとも大きな電位を持つ信号にあわせます。上限は100です。
	 */
	public static long maxPotential(List<AbstractDataCooperationSignal> aDeculture) {
		// Starting at 0 means an empty list or only non-positive potentials give 0; potentials 40
		// and 130 give 100 after the cap.
		long maxPotential = 0;
		Iterator ait = aDeculture.iterator();
		while (ait.hasNext()) {
			AbstractDataCooperationSignal adi = (AbstractDataCooperationSignal) ait.next();
			
			// 信号は並列に更新される可能性があります。
			
			synchronized (adi) {
				long b = adi.getElectricPotential();
				if (b > maxPotential) {
					maxPotential = b;
				}
				
			}
		}

		if (maxPotential > 100) {
			maxPotential = 100;
		}

		return maxPotential;
	}

	/**
	 * 信号から信号データを取り出します。信号が無い場合はnullを返します。
	 */
	public static List<SignalDataIF> toSignalDataList(List<AbstractDataCooperationSignal> aDeculture) {
		List<SignalDataIF> sdList = null;
		
		// Null and empty both yield null rather than an empty list.
		if( aDeculture == null ) return null;
		if(  aDeculture.size() == 0) return null;

			// 判断元の信号データを抽出します。
			sdList = new ArrayList<SignalDataIF>(3);
			Iterator ait = aDeculture.iterator();
			while (ait.hasNext()) {
				AbstractDataCooperationSignal adi = (AbstractDataCooperationSignal) ait.next();
				sdList.add(adi.getSignalData());
			}
			
		return sdList;
	}
	
	/**
	 * 停止
	 */
	public static void stopEntranceReaction() {

		// Stopping sets the flag before waiting, while resuming waits first and clears it last;
		// each pass of the wait loop prints one progress line.
		EntranceReaction.setStop(true);

		// 残っている信号が無くなるまで待ちます。
		while (DataSignalInstanceManager.hasTargetInputSignalWithWait()) {
			System.out.println("刺激の受け付けを停止中です。");
		}
		System.out.println("停止しました。");
	}

	/**
	 * 再開
	 */
	public static void resumeEntranceReaction() {

		// 残っている信号が無くなるまで待ちます。
		while (DataSignalInstanceManager.hasTargetInputSignalWithWait()) {
			System.out.println("刺激の受け付けを再開しています。");
		}

		EntranceReaction.setStop(false);
		System.out.println("刺激の受け付けを開始しました。");
	}
}
