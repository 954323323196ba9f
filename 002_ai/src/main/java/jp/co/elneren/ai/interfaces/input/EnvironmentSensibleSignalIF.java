package jp.co.elneren.ai.interfaces.input;

import jp.co.elneren.ai.core.signal.PleasureIF;

/**
 * 環境から受け取るシグナル。
 */
public interface EnvironmentSensibleSignalIF {

  /*
   * 快・不快の情報
   */
  public PleasureIF getPleasure();

  /**
   * @param pif {@link link AbstractEnvironmentSensibleSignal#_pleasure _pleasure}
   */
  public void setPleasure(PleasureIF pif);

  /**
   * merge sets this to 1 or -1 from the sign of the summed potential.
   */
  public long getPleasureLevel();

  public void setPleasureLevel(long l);

  /**
   * 
   * @param stackTraceString
   */
  public void setOutbreakStackTraceString(String stackTraceString);

  /**
   * 
   * @return デバッグ情報
   */
  public String getOutbreakStackTraceString();

  /**
   * 他の環境シグナルを合体させる。
   * 
   * @param n
   */
  public void merge(AbstractEnvironmentSensibleSignal n);

}
