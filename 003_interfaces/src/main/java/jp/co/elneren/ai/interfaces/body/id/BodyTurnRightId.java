package jp.co.elneren.ai.interfaces.body.id;

import jp.co.elneren.ai.interfaces.body.trigger.BodyTurnRightTrigger;

/**
 * 右回転運動ID.
 *
 * @see BodyId
 */
public class BodyTurnRightId extends BodyId {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 出力トリガークラス.
	 *
	 * @see BodyTurnRightTrigger
	 */
	private static final Class<?> _triggerClass = BodyTurnRightTrigger.class;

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
		// The superclass decides first, and its false is returned at once, so this override can
		// only narrow equality, never widen it.
		boolean b = super.equals(target);
		if (!b) return b;

		if (target == null) return false;
		// This class holds no fields, so any two BodyTurnRightId objects are equal once the
		// superclass agrees.
		if (target instanceof BodyTurnRightId) return true;
		else return false;
	}

	/**
	 * 解説.<br>
	 * 一言でいうと・・・名調査員コロンボよろしく尋ねてみているわけだ
	 * ・・・Right
	 * ・・・右
	 * であります
	 *
	 * @see SignalIDIF#getSupposingItSaysInMansWords()
	 */
	public String getSupposingItSaysInMansWords() {
		// A fixed phrase that does not depend on instance state.
		return "turn to the right";
	}

}
