package jp.co.elneren.ai.interfaces.input;

import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * EntranceReaction reads this data to fill in a missing output id before the signal is associated.
 */
public interface DataCooperationSignalIF {

  /**
   * メッセージのデータ。
   * 
   * @return {@link link AbstractDataCooperationSignal#_signalData _signalData}
   */
  public SignalDataIF getSignalData();

  /**
   * メッセージのデータをセットする。
   * 
   * @param sdif {@link link AbstractDataCooperationSignal#_signalData _signalData}
   */
  public void setSignalData(SignalDataIF sdif);
}
