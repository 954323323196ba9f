/*
 * Base for signals that carry a SignalDataIF payload on top of AbstractSignal. EntranceReaction
 * reads this payload to fill in a missing output id and to decide whether a default environment
 * signal is needed.
 */
package jp.co.elneren.ai.interfaces.input;

import jp.co.elneren.ai.core.signal.AbstractSignal;
import jp.co.elneren.ai.core.signal.SignalDataIF;

public abstract class AbstractDataCooperationSignal extends AbstractSignal implements Cloneable,
    DataCooperationSignalIF {

  private static final long serialVersionUID = 1L;

  /**
   * シグナルが持つデータ。
   */
  private SignalDataIF _signalData = null;

  /**
   * @return {@link link AbstractDataCooperationSignal#_signalData _signalData}
   */
  @Override
  public SignalDataIF getSignalData() {
    return _signalData;
  }

  /**
   * @param sdif {@link link AbstractDataCooperationSignal#_signalData _signalData}
   */
  @Override
  public void setSignalData(SignalDataIF sdif) {
    _signalData = sdif;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    AbstractDataCooperationSignal msg;
    // Adds no copying of its own beyond super.clone, so this method does not duplicate
    // _signalData.
    msg = (AbstractDataCooperationSignal) super.clone();
    return msg;
  }

  @Override
  public String toString() {
    if (_signalData == null) {
      // Returns null itself, not the text "null", when there is no data. Otherwise the data text
      // and potential are joined; for example, data "X" with potential 5 gives "X + 5".
      return null;
    }
    return _signalData.toString() + " + " + getElectricPotential();
  }

}
