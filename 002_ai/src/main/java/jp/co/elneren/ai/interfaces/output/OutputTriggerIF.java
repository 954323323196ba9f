/*
 * Contract for output trigger threads, implemented by AbstractOutputTrigger. newTriggerInstance
 * sets the output id and option, and the potential is set separately. start then runs the trigger.
 * getOutputData builds the data, passing it through initSignalData before runTrigger.
 */
package jp.co.elneren.ai.interfaces.output;

import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 出力トリガー。
 */
public interface OutputTriggerIF {

  /**
   * スレッド起動を出力系で管理する。
   */
  public void start();

  /**
   * 出力系を動かす。
   */
  public void runTrigger(SignalDataIF sdif);

  /**
   * 出力信号を初期化する。
   */
  public void initSignalData(SignalDataIF sdif);

  /**
   * 出力データを作る。
   */
  public SignalDataIF getOutputData();

  /**
   * @param electricPotential
   */
  public void setElectricPotential(long electricPotential);

  public long getElectricPotential();

  /**
   * @param option
   */
  public void setOption(SignalDataIF option);

  /**
   * @return
   */
  public SignalDataIF getOption();

  /**
   * @param outputId
   */
  public void setOutputId(OutputIdIF outputId);

  /**
   * @return
   */
  public OutputIdIF getOutputId();

}
