package jp.co.elneren.ai.core.nerve;

/**
 * 欲求神経細胞インターフェース
 */
public interface DesireNerveAbstractIF {
}
