/*
 * Concrete data cooperation signal with no added behaviour, so DesireEmbeder can instantiate the
 * abstract base.
 */
package jp.co.elneren.ai.core.embed;

import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;

/**
 * 外部でデータ協調信号の追加版
 */
public class EmbedDataCooperationSignal extends AbstractDataCooperationSignal
{
    private static final long   serialVersionUID = 1L;
}
