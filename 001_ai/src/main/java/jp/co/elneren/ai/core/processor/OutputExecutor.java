/*
 * Executes a batch of output signals, starting a trigger for each one whose output id is not
 * already running. The single-signal method starts the trigger, then raises the desire nerve's
 * frequency, sets it as the last executed desire and records it in working memory. When the output
 * id is already running, it starts nothing and returns the id's groupable class instead. The batch
 * method collects that class so later signals of the same group in the batch are skipped.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.OutputRunningManager;
import jp.co.elneren.ai.core.instance.PhysicalWorkingMemoryManager;
import jp.co.elneren.ai.core.signal.OutputSignal;
import jp.co.elneren.ai.interfaces.output.AbstractOutputId;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;
import jp.co.elneren.ai.interfaces.output.OutputTriggerIF;

/**
 * <p>
 * Name : OutputExecutor.java
 * <p>
 * Description : 物理的な実行処理
 *  
 */
public class OutputExecutor {
	/**
	 * 身体動作処理シグナルを実行
	 * 
	 * @param outputSignalList     
	 */	
	public static void execOutput(List<OutputSignal> outputSignalList) {
		//                         OutputGroupIDクラスタを示す情報を保持
		List<Class<?>> stopClassList = null;
		// A null or empty batch clears the last executed desire nerve; a batch whose signals are
		// all skipped leaves it as it was.
		if ((outputSignalList != null) && (outputSignalList.size() != 0)) {
			for (OutputSignal outputSignal : outputSignalList) {
				//                                          OutputIDのgetGroupableClass
				if ((stopClassList != null) && 
					(stopClassList.contains(AbstractOutputId.getGroupableClass(outputSignal.getSignalData().getOutputId())))) {
					//実行中にて、とりあえずスルー
					System.out.println("実行中止1=" + outputSignal.getSignalData().getOutputId().getClass());
				} else {
					//実行とGroupableClass取得
					Class<?> stopGroupIDClass = OutputExecutor.execOutput(outputSignal);
					//実行後、OutputIDのgetGroupableClass情報があるなら、保持
					if (stopGroupIDClass != null) {
						if (stopClassList == null) {
							stopClassList = new ArrayList<Class<?>>();
						}
						stopClassList.add(stopGroupIDClass);
					}
				}
			}
		} else {
			//アウトプット実行がないので、最終欲求もリセット
			DesireInstanceManager.setLastExecDesireNerve(null);
		}
	}
	/**
	 * 身体動作処理シグナルを実行
	 * 
	 * @param outputSignal     
	 * @return 
	 */	
	public static Class<?> execOutput(OutputSignal outputSignal) {
		//-- フレーム動作処理 ---------------------------------------------------------
		OutputIdIF outputId = outputSignal.getSignalData().getOutputId();
		//現在アウトプット実行中か確認
		try {
			// The steps after start run only if start does not throw. Any exception is printed and
			// null is returned, so a failed output does not block its group for the rest of the
			// batch.
			if (OutputRunningManager.getOutputId(outputId) != null) {
				System.out.println("実行中止2=" + outputId.getClass());
				//OutputIDのgetGroupableClass
				return AbstractOutputId.getGroupableClass(outputId);
			} else {
				//フレーム動作処理インスタンスを作成し、起動
				OutputTriggerIF trigger = outputId.newTriggerInstance();
				//このトリガーの電気ポテンシャルを設定
				trigger.setElectricPotential(outputSignal.getElectricPotential());
				//出力実行
				trigger.start();
				//欲求ニューロン発火
				outputSignal.getDesireNerve().castNerveIF().addFrequency();
				
				//今回の欲求ニューロンを「最後に実行した」欲求ニューロンに設定する
				DesireInstanceManager.setLastExecDesireNerve(outputSignal.getDesireNerve());
				
				//計画実行記録
				PhysicalWorkingMemoryManager.recodePlanTip(outputSignal.getDesireNerve());
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
