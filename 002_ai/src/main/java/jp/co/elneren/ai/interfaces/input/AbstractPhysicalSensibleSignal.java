package jp.co.elneren.ai.interfaces.input;

import jp.co.elneren.ai.core.signal.AbstractSignal;

/**
 * Concrete physical-sensible signal that adds a long key, defaulting to 0, to AbstractSignal. It
 * can be instantiated directly despite its name.
 */
public class AbstractPhysicalSensibleSignal extends AbstractSignal implements PhysicalSensibleSignalIF{

  private static final long serialVersionUID = 1L;

  /**
   * シグナルのキー
   */
  private long _key = 0L;

  /**
   * @return _key
   */
  @Override
  public long getKey() {
    return _key;
  }

  /**
   * @param l _key
   */
  @Override
  public void setKey(long l) {
    _key = l;
  }

}
