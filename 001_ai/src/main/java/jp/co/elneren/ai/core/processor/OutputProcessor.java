/*
 * Starts output actions for a list of output signals and records what ran. executeOutputs walks
 * the signals in order and calls executeOutputSignal. That method starts a trigger for the output
 * id unless OutputRunningManager reports it already running, then adds to the desire's frequency,
 * sets it as the last executed desire and records it in working memory.
 */
package jp.co.elneren.ai.core.processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.instance.OutputRunningManager;
import jp.co.elneren.ai.core.instance.PhysicalWorkingMemoryManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.OutputSignal;
import jp.co.elneren.ai.interfaces.output.AbstractOutputId;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;
import jp.co.elneren.ai.interfaces.output.OutputTriggerIF;

/**
 * <pre>
 * 出力動作をします。
 * </pre>
 */
public class OutputProcessor {

	public static void executeOutputs(List<OutputSignal> output) {

		// 何も出力するものが無い場合
		if (output == null || output.size() == 0) {
			// Having nothing to output also clears the last executed desire.
			DesireInstanceManager.setLastExecDesireNerve((DesireNerveIF) null);
			return;
		}

		// 同じグループのOutputIdは、１つしか実行されません。
		List outgoList = null;
		Iterator oit = output.iterator();
		while (oit.hasNext()) {
			OutputSignal os = (OutputSignal) oit.next();
			// outgoList holds the group classes returned by executeOutputSignal, which returns one
			// only when it skipped an output that is already running; later signals of such a
			// group are skipped.
			if( outgoList != null && outgoList.contains(AbstractOutputId.getGroupableClass(os.getSignalData().getOutputId()))) {
				// 実行済みのグループです。
				System.out.println("実行中止1=" + os.getSignalData().getOutputId().getClass());
				continue;
			}

			Class outgoClass = executeOutputSignal(os);
			if( outgoClass != null ) {
				if( outgoList == null ) outgoList = new ArrayList();
				outgoList.add(outgoClass);
			}
		}
	}

	/**
	 * <pre>
	 * 行動を実行します。
	 * </pre>
	 */
	private static Class executeOutputSignal(OutputSignal os) {
		OutputIdIF oi = os.getSignalData().getOutputId();
		try {

			// 実行中の同じ動作であれば、実行しません。
			if(OutputRunningManager.getOutputId(oi) != null ) {
				System.out.println("実行中止2=" + oi.getClass());

				// グループのクラスを返します。
				return AbstractOutputId.getGroupableClass(oi);
			}

			// 実行系に指示します。
			OutputTriggerIF oti = oi.newTriggerInstance();
			oti.setElectricPotential(os.getElectricPotential());
			oti.start();

			// 実行した件数を記録させます。
			os.getDesireNerve().castNerveIF().addFrequency();

			// 現在行われている欲求を登録します。
			DesireInstanceManager.setLastExecDesireNerve(os.getDesireNerve());

			PhysicalWorkingMemoryManager.recodePlanTip(os.getDesireNerve());

		} catch (Exception e) {
			e.printStackTrace();

		}

		return null;
	}


}
