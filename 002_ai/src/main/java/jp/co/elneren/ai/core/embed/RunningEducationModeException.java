package jp.co.elneren.ai.core.embed;

/**
 * キューのなかに要素が残っているのに、教育モードを変更しようとした。
 */
public class RunningEducationModeException extends Exception
{

}
