/*
 * Payload for character input: a text contents string and an integer type. Equality compares
 * contents and type on top of the base check, and getPartsSignalDataList splits one value into
 * simpler part signals.
 */
package jp.co.elneren.ai.interfaces.characterin;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.signal.AbstractSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 外部のCharacterInのI/Fと連携するSignalData. 
 */
public class CharacterInSignalData extends AbstractSignalData {

	private static final long serialVersionUID = 1L;

	/**
	 * Type given to every part signal built in getPartsSignalDataList.
	 */
	private final static int EMPTY_TYPE = 0;

	private String contents = null;

	private int type = EMPTY_TYPE;

	public CharacterInSignalData(String contents, int type) {
		this.contents = contents;
		this.type = type;
	}

	@Override
	public Class<?> getOutputIdClass(){
		return CharacterInOutputId.class;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return new StringBuilder("(CONTENTS=").append(contents).append(" ,TYPE=").append(type).append(")").toString();
	}

	@Override
	public List<SignalDataIF> getPartsSignalDataList() {
		List<SignalDataIF> signalList = new ArrayList<SignalDataIF> (3);

		// The first part is the full text with the type dropped.
		CharacterInSignalData dataC = new CharacterInSignalData(contents, EMPTY_TYPE);
		signalList.add(dataC);

		// contents must not be null here, and empty text yields only the first part. Example:
		// contents "hello" with type 3 gives parts ("hello",0) and ("3:5:h:o",0), which are type,
		// length, first and last character.
		if (contents.length() > 0) {
			CharacterInSignalData dataT = new CharacterInSignalData(
					new StringBuilder()
					.append(type).append(":")
					.append(contents.length()).append(":")
					.append(contents.charAt(0)).append(":")
					.append(contents.charAt(contents.length()-1)).toString(), EMPTY_TYPE);
			signalList.add(dataT);

		}

		return signalList;
	}
	@Override
	public boolean equals(Object target) {
		boolean b = super.equals(target);
		if (!b) {
			return b;
		}
		if (target instanceof CharacterInSignalData) {
			CharacterInSignalData data = (CharacterInSignalData)target;
			boolean bContents = ((contents == null) ?  (data.getContents() == null) : (contents.equals(data.getContents())));
			boolean btype = (type == data.getType());
			if (bContents && btype) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return 0;
	}
	/**
	 * 「hearing (内容)」を取得します。
	 * @return
	 */
	public String getSupposingItSaysInMansWords() {
		return new StringBuilder().
				append("hearing ").append(getContents()).toString();
	}
}
