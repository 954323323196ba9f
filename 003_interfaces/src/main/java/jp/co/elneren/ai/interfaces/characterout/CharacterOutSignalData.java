/*
 * Payload for character output holding only a contents string, which may be null until set.
 * Equality adds a null-safe contents comparison to the base check.
 */
package jp.co.elneren.ai.interfaces.characterout;

import java.util.List;

import jp.co.elneren.ai.core.signal.AbstractSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * 外部のCharacterOutのI/Fと連携するSignalData. 
 */
public class CharacterOutSignalData extends AbstractSignalData {

	private static final long serialVersionUID = 1L;

	private String contents = null;

	/**
	 * Leaves contents null; CharacterOutOutputTrigger.initSignalData can set it to empty text.
	 */
	public CharacterOutSignalData() {

	}
	public CharacterOutSignalData(String contents) {
		this.contents = contents;
	}

	
	@Override
	public Class<?> getOutputIdClass(){
		return null;
	}
	
	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	@Override
	public String toString() {
		return new StringBuilder("(CONTENTS=").append(contents).append(")").toString();
	}

	@Override
	public List<SignalDataIF> getPartsSignalDataList() {
		return null;
	}

	@Override
	public boolean equals(Object target) {
		boolean b = super.equals(target);
		if (!b) {
			return b;
		} 
		if (target instanceof CharacterOutSignalData) {
			CharacterOutSignalData data = (CharacterOutSignalData)target;
			// Two null contents compare equal, and null never equals non-null text.
			boolean bContents = ((contents == null) ?  (data.getContents() == null) : (contents.equals(data.getContents())));
			return bContents;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return 0;
	}
}
