package jp.co.elneren.ai.core.signal;

/**
 * 初期化 デフォルト 快楽
 */
public class DefaultPleasure extends AbstractPleasure {

	/** シリアル */
	private static final long serialVersionUID = 1L;
	
}
