/*
 * Contract for output identifiers, implemented by AbstractOutputId. It gives the trigger and
 * signal data classes, an inner option, an abstract copy and the flags. EntranceReaction builds
 * one reflectively and checks isDataSynthetic before attaching data.
 */
package jp.co.elneren.ai.interfaces.output;

import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 出力の識別子。
 */
public interface OutputIdIF {

  /**
   * @return トリガーのクラス
   */
  public Class<?> getTriggerClass();

  /**
   * @return the signalDataClass
   */
  public Class<?> getSignalDataClass();

  /**
   * スレッドが独自の情報を持ちたい場合に利用する。
   */
  public void setInnerOption(SignalDataIF sdif);

  public SignalDataIF getInnerOption();

  /**
   * @return
   * @throws Exception
   */
  public AbstractOutputTrigger newTriggerInstance() throws Exception;

  /**
   * 内部オプションを持たない抽象的なOutputIDを取る。
   * 
   * @return
   */
  public OutputIdIF getAbstract();

  public boolean isAbstract();

  public boolean isDataSynthetic();

  /**
   * 
   * @return
   */
  public boolean isGroupingAble();
}
