package jp.co.elneren.ai.interfaces.body.id;

import jp.co.elneren.ai.interfaces.body.trigger.BodyWalkTrigger;

/**
 * 歩行運動ID.
 *
 * @see BodyId
 */
public class BodyWalkId extends BodyId {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 出力トリガークラス.
	 *
	 * @see BodyWalkTrigger
	 */
	private static final Class<?> _triggerClass = BodyWalkTrigger.class;

	/**
	 * 出力トリガークラス取得.
	 *
	 * @see OutputIdIF#getTriggerClass()
	 * @return トリガークラス
	 */
	public Class<?> getTriggerClass() {
		return _triggerClass;
	}

	/**
	 * 等値演算.<br>
	 * メソッドは適宜オーバーライドして用いるが
	 * 原則として スーパークラスのメソッドを
	 * 実行して下位のメンバー変数に対しても
	 * 評価を一任すること
	 *
	 * @param target 評価対象
	 * @return (true:等値／false:非等値)
	 */
	@Override
	public boolean equals(Object target) {
		// The superclass decides first, and its false ends the check, so this override can only
		// narrow equality, never widen it.
		boolean b = super.equals(target);
		if (!b) return b;

		if (target == null) return false;
		// No fields of its own, so any two BodyWalkId objects are equal once the superclass
		// agrees.
		if (target instanceof BodyWalkId) return true;
		else return false;
	}

	/**
	 * 解説.<br>
	 * 一言でいうと・・・名調査員コロンボよろしく尋ねてみているわけじゃ・・・Walkであります
	 *
	 * @see SignalIDIF#getSupposingItSaysInMansWords()
	 */
	public String getSupposingItSaysInMansWords() {
		// A fixed word, the same for every instance.
		return "walk";
	}

}
