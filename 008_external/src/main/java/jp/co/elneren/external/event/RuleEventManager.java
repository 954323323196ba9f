/*
 * Starts each rule event as its own thread, so the caller does not wait.
 */
package jp.co.elneren.external.event;

/**
 * ルールイベントを管理するクラスです。
 * 
 *
 */
public class RuleEventManager {

	/**
	 * ルールイベントを実行します。
	 */
	public static void execRuleEvent(RuleEvent e) {
		e.start();
	}
}
