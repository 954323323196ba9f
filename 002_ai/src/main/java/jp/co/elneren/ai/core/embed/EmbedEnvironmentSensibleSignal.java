/*
 * Concrete environment sense signal with no added behaviour, so DesireEmbeder can instantiate the
 * abstract base.
 */
package jp.co.elneren.ai.core.embed;

import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;

/**
 * 外部で生成可能な環境感覚信号
 */
public class EmbedEnvironmentSensibleSignal extends AbstractEnvironmentSensibleSignal
{
    private static final long   serialVersionUID = 1L;
}
