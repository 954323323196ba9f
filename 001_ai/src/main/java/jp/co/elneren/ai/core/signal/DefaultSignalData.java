/*
 * Singleton placeholder signal data with no output id and no content of its own, reached through
 * getInstance; the private constructor keeps it the only instance.
 */
package jp.co.elneren.ai.core.signal;

import java.util.List;

/**
 * <PRE>
 * 未定義の信号データ。
 * （欲求に紐づく信号など、ユーザー操作時にまだ状態が異なる場合に使用する信号データ。）
 * </PRE>
 *
 */
public class DefaultSignalData extends AbstractSignalData {

	private static final long serialVersionUID = 1L;
	/**
	 * Created during class initialisation; the base constructor calls getOutputIdClass, which
	 * returns null here, so the instance is never synthetic.
	 */
	private static final DefaultSignalData _dSignalData = new DefaultSignalData();
	private static final String CONTENTS = "DEFAULT";
	private DefaultSignalData() {
		super();
	}
	public static DefaultSignalData getInstance() {
		return _dSignalData;
	}
	/**
	 * このインスタンス固有のトリガーとなるフィールドのIDクラスを取得する。定義していない場合はnullとする。
	 */
	public Class<?> getOutputIdClass() {
		return null;
	}
	/**
	 * @see jp.co.elneren.ai.core.signal.AbstractSignalData#toString()
	 */
	public String toString() {
		return CONTENTS;
	}
	/**
	 * 合成データを構成する信号データを返す。合成データではないためnull。
	 * @return null
	 */
	public List<SignalDataIF> getPartsSignalDataList() {
		return null;
	}
	/**
	 * このクラスのハッシュ値
	 * @return　ハッシュ値
	 */
	public int hashCode() {
		return 0;
	}
	/**
	 * 親クラス評価
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object target) {
		boolean bRet = super.equals(target);
		if(!bRet) {
			return bRet;
		}

		// After the base check on output ids, an exact class match is also required, so a subclass
		// instance never compares equal; target is non-null here because the base check rejects
		// null.
		if( target.getClass() == DefaultSignalData.class ) {
			bRet = true;
		} else {
			bRet = false;
		}
		return bRet;
	}
	/**
	 * @see jp.co.elneren.ai.external.human.HumanWordsIF#getSupposingItSaysInMansWords()
	 */
	public String getSupposingItSaysInMansWords() {
		return "anyhow";
	}
}
