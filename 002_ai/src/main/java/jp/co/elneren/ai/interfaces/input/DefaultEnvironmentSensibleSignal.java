package jp.co.elneren.ai.interfaces.input;

/**
 * Concrete environment signal; EntranceReaction builds one as its default environment.
 */
public class DefaultEnvironmentSensibleSignal extends AbstractEnvironmentSensibleSignal {

  private static final long serialVersionUID = 1L;

}
