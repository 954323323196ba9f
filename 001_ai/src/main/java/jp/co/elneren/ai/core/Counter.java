/*
 * Holds a plain int count that callers raise, lower and read.
 */
package jp.co.elneren.ai.core;

/**
 * 件数を数えるカウンタ
 * 呼び出し側がこのインスタンスで同期して使う。
 */
public class Counter {

	private int count = 0;

	public void add() {
		count++;
	}

	public void subtract() {
		count--;
	}

	public int get() {
		return count;
	}
}
