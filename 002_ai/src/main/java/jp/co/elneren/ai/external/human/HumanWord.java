/*
 * Turns an object into human words, accepting only objects implementing HumanWordsIF and throwing
 * otherwise.
 */
package jp.co.elneren.ai.external.human;

public class HumanWord {
	
	public static String describeInHumanWords(Object arg){
		
		if ( arg instanceof HumanWordsIF ){
			
			HumanWordsIF wordsObj = (HumanWordsIF)arg;
			
			return wordsObj.getSupposingItSaysInMansWords();
			
		}else{
			
			throw new UnsupportedHumanWordException();
			
		}
		
	}
	
}
