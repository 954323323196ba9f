/*
 * Holds five integer taste scores, set by the constructor or the setters, and turns them into a
 * pleasure level for the AbstractPleasure base; equality checks the base first, then each score.
 */
package jp.co.elneren.ai.interfaces.body.pleasure;

import jp.co.elneren.ai.core.signal.AbstractPleasure;

public class Palate extends AbstractPleasure {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	private int sweet = 0;
	private int salt = 0;
	private int sour = 0;
	private int bitter = 0;
	private int taste = 0;

	/**
	 * コンストラクタ.
	 * @param sweet 甘味
	 * @param salt 塩味
	 * @param sour 酸味
	 * @param bitter 苦味
	 * @param taste 旨味
	 */
	public Palate(int sweet, int salt, int sour, int bitter, int taste) {
		this.sweet = sweet;
		this.salt = salt;
		this.sour = sour;
		this.bitter = bitter;
		this.taste = taste;
	}

	public int getSweet() {
		return sweet;
	}

	public void setSweet(int sweet) {
		this.sweet = sweet;
	}

	public int getSalt() {
		return salt;
	}

	public void setSalt(int salt) {
		this.salt = salt;
	}

	public int getSour() {
		return sour;
	}

	public void setSour(int sour) {
		this.sour = sour;
	}

	public int getBitter() {
		return bitter;
	}

	public void setBitter(int bitter) {
		this.bitter = bitter;
	}

	public int getTaste() {
		return taste;
	}

	public void setTaste(int taste) {
		this.taste = taste;
	}

	/**
	 * 苦味と酸味が他の味に勝れば不快、それ以外は快.
	 */
	public int getPleasureLevel() {
		// Ties count as pleasure: sour 2 and bitter 2 give 4 against sweet 1, salt 1 and taste 1
		// giving 3, so DISPLEASURE_LEVEL is returned; with sour 1 both sums are 3 and
		// PLEASURE_LEVEL results.
		return (sour + bitter) > (sweet + salt + taste) ? DISPLEASURE_LEVEL : PLEASURE_LEVEL;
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
		// The base-class check runs first, and a false result ends the comparison before any score
		// is read.
		boolean b = super.equals(target);
		if (!b) return b;

		// A target that is not a Palate, null included, is unequal; otherwise all five scores must
		// match.
		if (target instanceof Palate) {
			Palate data = (Palate)target;
			boolean bSweet = (this.sweet == data.getSweet());
			boolean bSalt = (this.salt == data.getSalt());
			boolean bSour = (this.sour == data.getSour());
			boolean bBitter = (this.bitter == data.getBitter());
			boolean bTaste = (this.taste == data.getTaste());

			if (    bSweet
				 && bSalt
				 && bSour
				 && bBitter
				 && bTaste
				 ) return true;

			return false;
		}else {
			return false;
		}
	}

}
