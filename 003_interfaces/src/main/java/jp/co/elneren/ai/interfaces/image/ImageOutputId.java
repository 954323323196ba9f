/*
 * Output identifier for image signals: it names ImageOutputTrigger as its trigger class and
 * ImageSignalData as its data class. It counts another id as equal only when the inherited check
 * passes and the other object is an ImageOutputId. It renders its inner option as readable text.
 */
package jp.co.elneren.ai.interfaces.image;

import jp.co.elneren.ai.external.human.HumanWordsIF;
import jp.co.elneren.ai.interfaces.output.AbstractOutputId;
import jp.co.elneren.ai.interfaces.output.DataSyntheticIF;

/**
 * 画像IDクラス。
 */
public class ImageOutputId extends AbstractOutputId implements DataSyntheticIF {

	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/** トリガークラス */
	private static final Class<?> _triggerClass = ImageOutputTrigger.class;

	/** データ格納クラス */
	private static final Class<?> _signalDataClass = ImageSignalData.class;

	/*
	 * (非 Javadoc)
	 * @see jp.co.elneren.ai.interfaces.output.AbstractOutputId#getTriggerClass()
	 */
	public Class<?> getTriggerClass() {
		return _triggerClass;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.elneren.ai.interfaces.output.AbstractOutputId#getSignalDataClass()
	 */
	public Class<?> getSignalDataClass() {
		return _signalDataClass;
	}

	/**
	 * equals()メソッドオーバライド。<br />
	 * 
	 * @param target 対象オブジェクト
	 * @return true:同じIDである false:違うIDである
	 */
	@Override
	public boolean equals(Object target) {
		// The inherited comparison runs first, and a mismatch there ends the check; after that,
		// any non-null ImageOutputId matches.
		boolean b = super.equals(target);
		if (! b) {
			return b;
		}
		
		if (target == null) {
			return false;
		}
		
		/** クラスによる一致判定 */
		if (target instanceof ImageOutputId) {
			return true;
		}
		return false;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.elneren.ai.external.human.HumanWordsIF#getSupposingItSaysInMansWords()
	 */
	public String getSupposingItSaysInMansWords() {
		// Wraps the inner option's text as "image ( ... )"; the inner option must implement
		// HumanWordsIF, or the cast throws ClassCastException.
		return new StringBuilder("image ( ").append(
								((HumanWordsIF)getInnerOption()).getSupposingItSaysInMansWords() ).append(" )").toString();
	}



}
