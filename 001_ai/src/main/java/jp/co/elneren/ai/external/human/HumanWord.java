/*
 * Returns the text a HumanWordsIF object gives from getSupposingItSaysInMansWords; any other
 * object, null included, makes getWords throw UnsupportedHumanWordException.
 */
package jp.co.elneren.ai.external.human;

/**
 * 引数のオブジェクトが実装したHumanを扱うためのIFに対し、人間の表現する表現で箇条書きに羅列します。
 * 
 *
 */
public class HumanWord {
	
	/**
	 * 引数のオブジェクトからHumanWordsIFの規約に則り、会話や文章綴りの要領で羅列された文字列を返却します。
	 * 
	 * @param target 人間語として表出したいオブジェクト
	 * @return 人間語の羅列文章
	 */
	public static String getWords(Object target)  {
		
		if (target instanceof HumanWordsIF) {
			HumanWordsIF word = (HumanWordsIF)target;
			return word.getSupposingItSaysInMansWords();
		}
		
		throw new UnsupportedHumanWordException();
		
	}

}
