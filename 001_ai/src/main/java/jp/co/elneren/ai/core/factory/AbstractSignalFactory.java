package jp.co.elneren.ai.core.factory;

import jp.co.elneren.ai.core.signal.SignalIF;

/***********************************************
 * 抽象ニューロンのシグナルを生成するための抽象ファクトリクラス
 ***********************************************/
public abstract class AbstractSignalFactory{


	/**
	 * 抽象ニューロンのシグナルを生成する
	 * @param signalID
	 * @return
	 */
	public abstract SignalIF create(final long signalID);



}
