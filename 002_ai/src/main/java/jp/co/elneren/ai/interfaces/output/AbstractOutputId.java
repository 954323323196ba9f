/*
 * Base output identifier. The data-synthetic and grouping flags come from whether the concrete
 * class implements DataSyntheticIF or OutputGroupIF. An id can hold an optional inner signal data.
 * newTriggerInstance builds the trigger thread and hands it this id and that inner option.
 * Equality and hash use only the inner option, so ids of different classes that both hold null
 * compare equal. getAbstract returns a copy without the inner option, marked abstract.
 */
package jp.co.elneren.ai.interfaces.output;

import java.io.Serializable;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.external.human.HumanWordsIF;

public abstract class AbstractOutputId implements Serializable, Cloneable, HumanWordsIF, OutputIdIF {

  private static final long serialVersionUID = 1L;

  /**
   * 内部のシグナルデータが必要な場合
   */
  private SignalDataIF _innerOption = null;

  /**
   * 抽象的なオブジェクト
   */
  private boolean _abstract = false;

  /**
   * データの合成ができるクラス
   */
  private boolean _dataSynthetic = (this instanceof DataSyntheticIF);

  /**
   * グループ化ができるクラス
   */
  private boolean _groupingAble = (this instanceof OutputGroupIF);

  /**
   * @return トリガーのクラス
   */
  @Override
  public abstract Class<?> getTriggerClass();

  /**
   * @return シグナルデータのクラス
   */
  @Override
  public abstract Class<?> getSignalDataClass();

  /**
   * 内部のシグナルデータを設定する。
   */
  @Override
  public void setInnerOption(SignalDataIF sdif) {
    _innerOption = sdif;
  }

  /**
   * @return _innerOption
   */
  @Override
  public SignalDataIF getInnerOption() {
    return _innerOption;
  }

  @Override
  public AbstractOutputTrigger newTriggerInstance() throws Exception {
    // The trigger class is built through its no-argument constructor. A class that is not an
    // AbstractOutputTrigger fails with ClassCastException.
    AbstractOutputTrigger instance = (AbstractOutputTrigger) getTriggerClass().newInstance();
    instance.setOutputId(this);
    // For a data-synthetic id, this option is the data that the trigger's getOutputData copies, so
    // it must be non-null by the time the trigger runs.
    instance.setOption(_innerOption);
    return instance;
  }

  @Override
  public boolean equals(Object obj) {
    if (super.equals(obj)) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (obj instanceof AbstractOutputId) {
      AbstractOutputId ei = (AbstractOutputId) obj;
      // Example: two ids of unrelated subclasses, both without an inner option, are equal here.
      return _innerOption == null ? ei.getInnerOption() == null : _innerOption.equals(ei
          .getInnerOption());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return _innerOption == null ? 0 : _innerOption.hashCode();
  }

  @Override
  public String getSupposingItSaysInMansWords() {
    return "";
  }

  /**
   * 抽象的なOutputIDを取る。
   */
  @Override
  public OutputIdIF getAbstract() {
    try {
      // Object.clone gives a shallow copy that keeps the flags. The original keeps its inner
      // option, and only the copy is cleared and marked abstract.
      AbstractOutputId ao = (AbstractOutputId) clone();
      ao.setInnerOption(null);
      ao.setAbstract(true);
      return ao;
    } catch (CloneNotSupportedException e) {
      // This class implements Cloneable, so the wrap only covers the checked exception.
      throw new UnsupportedOperationException(e);
    }
  }

  /**
   * 抽象的かどうかを設定する。
   * 
   * @param _abstract _abstract セットする
   */
  private void setAbstract(boolean _abstract) {
    this._abstract = _abstract;
  }


  /**
   * 抽象的かどうか
   * 
   * @return _abstract
   */
  @Override
  public boolean isAbstract() {
    return _abstract;
  }

  /**
   * データの合成ができるクラス
   */
  @Override
  public boolean isDataSynthetic() {
    return _dataSynthetic;
  }

  /**
   * グループ化ができるクラス
   */
  @Override
  public boolean isGroupingAble() {
    return _groupingAble;
  }

}
