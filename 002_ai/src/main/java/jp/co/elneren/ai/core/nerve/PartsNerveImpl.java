/*
 * Marks a node as a part; it adds no state or behaviour beyond NerveImpl, so only its type
 * differs.
 */
package jp.co.elneren.ai.core.nerve;

import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * パーツを表すノード
 */
public class PartsNerveImpl extends NerveImpl {
	/** シリアルVer */
	private static final long serialVersionUID = 1L;

	/**
	 * スーパークラスのコンストラクタを呼び出す.<br>
	 * @param signalData シグナルデータ
	 */
	public PartsNerveImpl(SignalDataIF signalData) {
		super(signalData);
	}
}
