package jp.co.elneren.ai.interfaces.body.id;

import jp.co.elneren.ai.interfaces.body.trigger.BodyEatTrigger;

/**
 * 摂食運動ID.
 *
 * @see BodyId
 */
public class BodyEatId extends BodyId {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 出力トリガークラス.
	 *
	 * @see BodyEatTrigger
	 */
	private static final Class<?> _triggerClass = BodyEatTrigger.class;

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
		// The superclass decides first, and a false from it ends the check, so this override can
		// only narrow equality, never widen it.
		boolean b = super.equals(target);
		if (!b) return b;

		if (target == null) return false;
		// This class adds no fields, so any two BodyEatId objects are equal once the superclass
		// agrees.
		if (target instanceof BodyEatId) return true;
		else return false;
	}

	/**
	 * 解説.<br>
	 * 一言でいうと・・・名調査員コロンボよろしく尋ねてみているわけだ
	 * ・・・Eat
	 * ・・・摂食
	 * であります
	 *
	 * @see SignalIDIF#getSupposingItSaysInMansWords()
	 */
	public String getSupposingItSaysInMansWords() {
		// A fixed word that does not depend on instance state.
		return "eat";
	}

}
