/*
 * Entry point that pushes external signals into the reaction core. The public startReaction first
 * honours the stop flag, may create an output id for the data cooperation signal, and lets
 * ActionCounterInterpreter rewrite the environment signal. It then reacts the data cooperation
 * signal, the environment signal and each physical signal, in that order. Each private overload
 * stamps the signal's start time and offers it to RecreateSignalEducation for recording before
 * calling AssociationTrigger.associate.
 */
package jp.co.elneren.ai.interfaces;

import java.util.List;

import jp.co.elneren.ai.core.association.AssociationTrigger;
import jp.co.elneren.ai.core.factory.PhysicalDesireFactory;
import jp.co.elneren.ai.core.processor.ActionCounterInterpreter;
import jp.co.elneren.ai.core.signal.AbstractSignal;
import jp.co.elneren.ai.external.education.RecreateSignalEducation;
import jp.co.elneren.ai.interfaces.define.NoActionId;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;
import jp.co.elneren.ai.interfaces.input.AbstractPhysicalSensibleSignal;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * AI中枢における反応中心核を起動する口です。
 *
 */
public class EntranceReaction {
	
	static {
		
		// No Action用のIDで物理欲求を生成
		PhysicalDesireFactory.createAndManage(new NoActionId(), 99999L);
		
	}

	/**
	 * Checked only at the start of the public startReaction, so a call already past the check
	 * reacts all its signals.
	 */
	private static boolean _bStop = false;

	/**
	 * 引数のデータ連携系シグナルを反応させます。<br/>
	 * 
	 * @param adcSignal 共有データ一式
	 * @throws CloneNotSupportedException 複製不能例外
	 */
	private static void startReaction(AbstractDataCooperationSignal adcSignal) throws CloneNotSupportedException {
		
		init(adcSignal);
		
		System.out.println("\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u3000\u30c7\u30fc\u30bf\u9023\u643a\u4fe1\u53f7\u3000\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193");
		AssociationTrigger.associate(adcSignal);
		System.out.println("\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u3000\u30c7\u30fc\u30bf\u9023\u643a\u4fe1\u53f7\u3000\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191");

	}
	
	/**
	 * 引数の環境認識信号を反応させます。<br/>
	 * 
	 * @param aesSignal 環境認識中枢が理解した欲求の系
	 */
	private static void startReaction(AbstractEnvironmentSensibleSignal aesSignal) {
		
		init(aesSignal);

		AssociationTrigger.associate(aesSignal);
		
	}
	
	/**
	 * 引数の五感刺激信号を反応させます。<br/>
	 * 
	 * @param apsSignal 五感審問中枢が理解した欲求の系
	 */
	private static void startReaction(AbstractPhysicalSensibleSignal apsSignal) {
		
		init(apsSignal);

		AssociationTrigger.associate(apsSignal);
		
	}
	
	/**
	 * The stamp set here is the one a recording keeps, so the gaps between recorded stamps become
	 * the pauses used during replay.
	 */
	private static void init(AbstractSignal signal) {
		// 起動時の時間を設定する
		signal.setStartTime(System.currentTimeMillis());
		
		// 再現教育に対応するための、シグナル保存処理
		RecreateSignalEducation.outputEducation(signal);
	}
	
	/**
	 * 引数は、外部要素で立ち上がるシグナル達です。<br/>
	 * 
	 * 認識シグナルは二種類あり、一つは物理的に判断された要素からの欲求で、<br/>
	 * 物理欲求と言われるものです。<br/>
	 * 
	 * 見て美しい食べて美味しい、など。<br/>
	 * 
	 * もう一つが状況認識中枢が生成する抽象欲求です。<br/>
	 * こちらは様々な五感刺激をもとに抽象化されたもので、<br/>
	 * 人間で言うと色や味覚の違いがわかる、というよりも<br/>
	 * 物が二つ横たわっている状況を見た時にそっちの方がいいなぁ。<br/>
	 * というような欲求になっています。<br/>
	 * 
	 * 引数のシグナルをそれぞれ反応中心核で反応させます。<br/>
	 * 
	 * @param adcSignal 共有データシグナル
	 * @param aesSignal 外部認識欲求信号
	 * @param apsSignalList 五感欲求信号
	 * @throws CloneNotSupportedException 複製不能例外
	 */
	public static void startReaction(AbstractDataCooperationSignal adcSignal, AbstractEnvironmentSensibleSignal aesSignal, List<? extends AbstractPhysicalSensibleSignal> apsSignalList) throws CloneNotSupportedException {
		
		// 停止フラグが立っている場合は終了
		if (_bStop) {
			return;
		}
		
		// アクションIDを自動生成する処理の対応
		if (adcSignal != null && adcSignal.getSignalData().getOutputIdClass() != null && adcSignal.getSignalData().getOutputId() == null) {
			
			// An id is made only when the signal data names an id class but carries no id yet, so
			// an id that is already set is never replaced.
			Class<?> outputIdClass = adcSignal.getSignalData().getOutputIdClass();
			
			OutputIdIF outputId = null;

			try {
				// Class.newInstance needs an accessible no-argument constructor; on any failure
				// the whole call returns and none of the signals react.
				outputId = (OutputIdIF)outputIdClass.newInstance();
			} catch (Exception e) {
				System.out.println(adcSignal.getSignalData().getClass().getSimpleName() + " ::: getOutputIdClass() method failed.");
				e.printStackTrace();
				return;
			}
			
			// When isDataSynthetic is false, the new instance is dropped and the signal data keeps
			// a null output id; otherwise the copy is taken before the id is attached to the
			// original.
			if (outputId.isDataSynthetic()) {
				// データ合成が許可されている場合は、信号データの複製を内部オプションとして設定する
				outputId.setInnerOption(adcSignal.getSignalData().copyInstance());
				
				// 更に生成したIDを自動的にセット
				adcSignal.getSignalData().setOutputId(outputId);
				
			}
			
		}

		// 環境認識信号を解釈する
		aesSignal = ActionCounterInterpreter.interpret(aesSignal);
		
		// それぞれのシグナルを反応させる
		if (adcSignal != null) {
			startReaction(adcSignal);
		}
		// aesSignal now holds what ActionCounterInterpreter returned, so a null result skips the
		// environment reaction.
		if (aesSignal != null) {
			startReaction(aesSignal);
		}
		if (apsSignalList != null) {
			// Null entries are skipped one by one without ending the loop.
			for (AbstractPhysicalSensibleSignal apsSignal : apsSignalList) {
				if (apsSignal != null) {
					startReaction(apsSignal);
				}
			}
		}
		
	}
	
	/**
	 * 停止フラグを設定します。AI中枢の動作を停止させたい場合に設定します。<br/>
	 * デフォルトはfalseで、停止させる場合はtrueを設定します。<br/>
	 * ※falseを設定すると再び動作を開始させることができます。<br/>
	 * 
	 * @param bStop true:停止、false:動作
	 */
	public static void setStop(boolean bStop) {
		// Takes effect on the next startReaction call; setting false lets calls react again.
		_bStop = bStop;
	}
	
}
