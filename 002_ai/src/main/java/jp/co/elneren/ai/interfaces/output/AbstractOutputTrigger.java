/*
 * Thread that carries out one output. start registers a non-synthetic output id with
 * OutputRunningManager and then launches the thread. run builds the output data, passes it to
 * runTrigger, and unregisters the id in a finally block. The output id must be set before start,
 * since both start and run read it.
 */
package jp.co.elneren.ai.interfaces.output;

import jp.co.elneren.ai.core.instance.OutputRunningManager;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 出力を実行するスレッド。
 */
public abstract class AbstractOutputTrigger extends Thread implements OutputTriggerIF {

  private long _electricPotential = 0L;
  private SignalDataIF _option = null;
  private OutputIdIF _outputId = null;

  /**
   * スレッド起動を出力系で管理する。
   */
  @Override
  public void start() {
    if (!_outputId.isDataSynthetic()) {
      // Registration happens on the calling thread, before super.start, so the id counts as
      // running before run begins.
      OutputRunningManager.start(_outputId);
    }
    super.start();
  }

  /**
   * スレッド起動を出力系で管理する。
   */
  @Override
  public void run() {
    try {
      // Exceptions from getOutputData also reach the finally block, so every start is matched by a
      // stop.
      runTrigger(getOutputData());
    } finally {
      if (!_outputId.isDataSynthetic()) {
        OutputRunningManager.stop(_outputId);
      }
    }
  }

  /**
   * 出力系を動かす。
   */
  @Override
  public abstract void runTrigger(SignalDataIF sdif);

  /**
   * 出力信号を初期化する。既定では何もしない。
   */
  @Override
  public void initSignalData(SignalDataIF sdif) {
    return;
  }

  /**
   * 出力データを作る。
   */
  @Override
  public SignalDataIF getOutputData() {
    SignalDataIF sdif = null;
    if (getOutputId().isDataSynthetic()) {
      // Synthetic ids copy the option, so a null option throws NullPointerException. Other ids
      // build a fresh instance of the signal data class instead.
      sdif = getOption().copyInstance();
      sdif.setOutputId(getOutputId());
    } else {
      Class<?> clazz = getOutputId().getSignalDataClass();
      try {
        sdif = (SignalDataIF) clazz.newInstance();
        sdif.setOutputId(getOutputId());
      } catch (Exception e) {
        e.printStackTrace();
        // A failed instantiation becomes an UnsupportedOperationException; run's finally block
        // still unregisters the id.
        throw new UnsupportedOperationException(getOutputId().getClass().getSimpleName()
            + " ::: getSignalDataClass() method failed.");
      }
    }
    // The subclass hook sees data that already has its output id; the data is marked inner only
    // afterwards.
    initSignalData(sdif);
    sdif.setInner(true);
    return sdif;
  }

  @Override
  public void setElectricPotential(long electricPotential) {
    this._electricPotential = electricPotential;
  }

  @Override
  public long getElectricPotential() {
    return _electricPotential;
  }

  @Override
  public void setOption(SignalDataIF option) {
    this._option = option;
  }

  @Override
  public SignalDataIF getOption() {
    return _option;
  }

  @Override
  public void setOutputId(OutputIdIF outputId) {
    this._outputId = outputId;
  }

  @Override
  public OutputIdIF getOutputId() {
    return _outputId;
  }

}
