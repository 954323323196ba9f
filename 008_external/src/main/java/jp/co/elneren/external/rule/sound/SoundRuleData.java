/*
 * Carries the potential, contents and type of a sound spread event, and reports
 * SoundRule.SOUND_RULE as its rule type. toString renders all three fields, and SoundRule.output
 * prints it.
 */
package jp.co.elneren.external.rule.sound;

import jp.co.elneren.external.rule.AbstractRuleData;

/**
 * サウンドルールとして処理されるデータ
 *
 */
public class SoundRuleData extends AbstractRuleData {
	
	/** ポテンシャル */
	private long potential = 0L;
	private String contents = null;
	/**
	 * Until set, type stays 0 and contents stays null, and toString prints them that way.
	 */
	private int type = 0;

	public long getPotential() {
		return potential;
	}

	public void setPotential(long potential) {
		this.potential = potential;
	}

	/**
	 * 内容
	 * @return
	 */
	public String getContents() {
		return contents;
	}

	/**
	 * 内容
	 * @param contents
	 */
	public void setContents(String contents) {
		this.contents = contents;
	}

	/**
	 * タイプ
	 * @return
	 */
	public int getType() {
		return type;
	}

	/**
	 * タイプ
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	public int getRuleType() {
		return SoundRule.SOUND_RULE;
	}

	public String toString() {
		return "ルールデータ： contents=" + contents + ", type=" + type + ", potential=" + potential;
	}

	
}
