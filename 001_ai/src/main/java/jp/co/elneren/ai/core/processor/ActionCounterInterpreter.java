/*
 * Returns each environment sensible signal unchanged while noting whether the working memory add
 * counter has moved since the previous call.
 */
package jp.co.elneren.ai.core.processor;

import jp.co.elneren.ai.core.instance.PhysicalWorkingMemoryManager;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;

/**
 * <p>
 * Name : ActionCounterInterpreter.java
 * <p>
 * Description : 行動カウンタを参照して環境感識シグナルを解釈する
 *  
 */
public class ActionCounterInterpreter {
	/**
	 * フィールド（前回解釈時のワーキングメモリ追加カウンタ）
	 */
	private static int _actionCounter = PhysicalWorkingMemoryManager.getAddCounter();
	/**
	 * 環境感識シグナルを解釈する（現状はそのまま返す）
	 * 
	 * @param aesSignal     環境感識シグナル
	 */
	public static AbstractEnvironmentSensibleSignal interpret(AbstractEnvironmentSensibleSignal aesSignal) {
		try {
			if (_actionCounter != PhysicalWorkingMemoryManager.getAddCounter()) {
				//前回処理以降に、行動している
				return aesSignal;
			}
			
			//前回処理以降に、行動していない
			return aesSignal;
		} finally {
			// Runs after either return, so every call stores the current counter for the next
			// comparison; the first value is read at class initialization.
			_actionCounter = PhysicalWorkingMemoryManager.getAddCounter();
		}
		
	}

}
