package jp.co.elneren.ai.interfaces.input;

/**
 * 身体系から受け取るシグナル。
 */
public interface PhysicalSensibleSignalIF {

  /**
   * @return _key
   */
  public long getKey();

  /**
   * @param l _key
   */
  public void setKey(long l);

}
