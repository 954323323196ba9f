/*
 * Contract for objects that can describe themselves in human words.
 */
package jp.co.elneren.ai.external.human;

public interface HumanWordsIF {
	
	/**
	 * このオブジェクトを人間言葉で表現します。<br />
	 *
	 * @return 人間言葉
	 */
	public String getSupposingItSaysInMansWords();

}
