/*
 * Describes one kind of output: its trigger and signal data classes, a factory for trigger
 * instances, an inner option, an abstract flag with its abstract counterpart, and a simulate step
 * with a preparation hook.
 */
package jp.co.elneren.ai.interfaces.output;

import jp.co.elneren.ai.core.signal.SignalDataIF;

public interface OutputIdIF {

	Class<?> getTriggerClass();

	Class<?> getSignalDataClass();

	void setInnerOption(SignalDataIF option);

	SignalDataIF getInnerOption();

	AbstractOutputTrigger newTriggerInstance() throws Exception;

	OutputIdIF getAbstract(OutputIdIF outputId);

	/**
	 * 抽象データに設定する。<br>
	 * 抽象データは全く違う動作だけどなんとなく、同じようなというイメージ
	 * @param isAbstract
	 */
	void setAbstract(boolean isAbstract);

	/**
	 * 設定された抽象状態かどうかを取得する。
	 * @return 抽象状態
	 */
	boolean isAbstract();

	boolean isDataSynthetic();

	boolean isGroupingAble();

	void beforeSimulate();

	SignalDataIF simulate();

}
