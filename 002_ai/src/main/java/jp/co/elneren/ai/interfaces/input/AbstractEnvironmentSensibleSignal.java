/*
 * Base for environment signals. It adds pleasure information and a pleasure level to the electric
 * potential in AbstractSignal. merge folds another signal's potential into this one and resets the
 * level from the sign of the sum. When _debug is true, the constructor saves the stack trace that
 * created the signal. That trace is transient, so it is null after deserialization.
 */
package jp.co.elneren.ai.interfaces.input;

import jp.co.elneren.ai.core.signal.AbstractSignal;
import jp.co.elneren.ai.core.signal.PleasureIF;

public abstract class AbstractEnvironmentSensibleSignal extends AbstractSignal implements
    EnvironmentSensibleSignalIF {

  private static final long serialVersionUID = 1L;

  /**
   * スタックトレース表示をするか
   */
  private boolean _debug = false;

  /*
   * 快・不快の情報
   */
  private PleasureIF _pleasure = null;

  /*
   * 快楽レベル。初期値は 0。
   */
  private long _pleasureLevel = 0L;


  /**
   * コンストラクタ呼び出し時のスタックトレース文字列。_debug が true のときだけ設定される。
   */
  private transient String outbreakStackTraceString = null;


  public AbstractEnvironmentSensibleSignal() {
    super();
    // Field initializers run after super() and before this body, so _debug already holds its value
    // here.
    if (_debug) {
      StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
      StringBuilder sb = new StringBuilder();
      sb.append("\n");
      for (StackTraceElement traceElement : traceElements) {
        // Frames from the first native one onward are dropped; each kept frame gets eight spaces
        // of indent and a newline.
        if (traceElement.isNativeMethod()) {
          break;
        }
        sb.append("        " + traceElement.toString() + "\n");
      }
      outbreakStackTraceString = sb.toString();
    }
  }

  /**
   * @return {@link link AbstractEnvironmentSensibleSignal#_pleasure _pleasure}
   */
  @Override
  public PleasureIF getPleasure() {
    return _pleasure;
  }

  /**
   * @param pif {@link link AbstractEnvironmentSensibleSignal#_pleasure _pleasure}
   */
  @Override
  public void setPleasure(PleasureIF pif) {
    this._pleasure = pif;
  }

  @Override
  public long getPleasureLevel() {
    return _pleasureLevel;
  }

  @Override
  public void setPleasureLevel(long l) {
    this._pleasureLevel = l;
  }

  /**
   * 
   * @param stackTraceString
   */
  @Override
  public void setOutbreakStackTraceString(String stackTraceString) {
    this.outbreakStackTraceString = stackTraceString;
  }

  /**
   * 
   * @return デバッグ情報
   */
  @Override
  public String getOutbreakStackTraceString() {
    return outbreakStackTraceString;
  }

  @Override
  public void merge(AbstractEnvironmentSensibleSignal nmsg) {
    // The other signal's potential is added first; its pleasure and pleasure level are ignored. A
    // null argument throws NullPointerException.
    setElectricPotential(getElectricPotential() + nmsg.getElectricPotential());
    // The level follows the sign of the sum: 3 plus -5 gives -2 and level -1, and a sum of exactly
    // 0 gives level 1.
    if (getElectricPotential() >= 0L) {
      _pleasureLevel = 1;
    } else {
      _pleasureLevel = -1;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (super.equals(obj)) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0, which keeps hashCode consistent with whatever super.equals
    // decides.
    return 0;
  }

}
