/*
 * Thrown by HumanWord when an object cannot describe itself in words.
 */
package jp.co.elneren.ai.external.human;

public class UnsupportedHumanWordException extends UnsupportedOperationException {

}
