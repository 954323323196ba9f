/*
 * Passes environment signals through unchanged while remembering the working memory add counter
 * seen at the last call.
 */
package jp.co.elneren.ai.core.processor;

import jp.co.elneren.ai.core.instance.PhysicalWorkingMemoryManager;
import jp.co.elneren.ai.interfaces.input.AbstractEnvironmentSensibleSignal;

/**
 * <pre>
 * Signalの受け取りのチェックを行います。
 * </pre>
 * 
 */
public class EnvironmentSignalProcessor {

	/**
	 * Taken when the class is loaded; the finally block updates it after every call, so each check
	 * compares against the counter at the previous call.
	 */
	private static int lastMemoryState = PhysicalWorkingMemoryManager.getAddCounter();

	/**
	 * 受け取った信号をそのまま返し、ワーキングメモリの件数を記録します。
	 */
	public static AbstractEnvironmentSensibleSignal checkSignal(AbstractEnvironmentSensibleSignal signal) {

		try {

			// 前回からワーキングメモリが変化している場合
			if (lastMemoryState != PhysicalWorkingMemoryManager.getAddCounter()) {
				return signal;
			}

			return signal;
		} finally {
			lastMemoryState = PhysicalWorkingMemoryManager.getAddCounter();
		}
	}
}
