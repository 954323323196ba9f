/*
 * Concrete data signal with no added behaviour, for direct instantiation.
 */
package jp.co.elneren.ai.interfaces.input;

/**
 * 使えますよ。
 */
public class DefaultDataCooperationSignal extends AbstractDataCooperationSignal {

  private static final long serialVersionUID = 1L;

}
