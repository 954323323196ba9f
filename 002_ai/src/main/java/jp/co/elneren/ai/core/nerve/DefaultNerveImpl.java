/*
 * Holds the one shared nerve built on DefaultSignalData's instance, and it never reports itself as
 * an environment desire.
 */
package jp.co.elneren.ai.core.nerve;

import jp.co.elneren.ai.core.signal.DefaultSignalData;

/**
 * システムが標準で使用する神経です
 *
 */
public class DefaultNerveImpl extends NerveImpl {
    private static final long serialVersionUID = 1L;

    /**
     * 唯一の存在
     */
    private final static DefaultNerveImpl INSTANCE = new DefaultNerveImpl();

    /**
     * コンストラクタ
     */
    private DefaultNerveImpl() {
        super(DefaultSignalData.getInstance());
    }

    @Override
    public boolean isEnvironmentDesire() {
        return false;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = super.equals(obj);
        if (!result) {
            return result;
        }

        // Besides passing the parent's check, the other object must also be a DefaultNerveImpl.
        if (obj instanceof DefaultNerveImpl) {
            return true;
        }

        return false;
    }

}
