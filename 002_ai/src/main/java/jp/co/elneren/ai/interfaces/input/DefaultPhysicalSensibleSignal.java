/*
 * Concrete physical signal that only fixes its serialization version.
 */
package jp.co.elneren.ai.interfaces.input;

public class DefaultPhysicalSensibleSignal extends AbstractPhysicalSensibleSignal {

  private static final long serialVersionUID = 1L;

}
