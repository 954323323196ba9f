/*
 * Creates plain neurons from signal data through one eagerly built instance, registering each new
 * nerve with `NerveInstanceManager` before returning it.
 */
package jp.co.elneren.ai.core.factory;

import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/***********************************************
 * ニューロン生成用ファクトリクラス
 ***********************************************/
public class NerveFactory{

	private static NerveFactory  factory = new NerveFactory();

	private NerveFactory() {}

	public static NerveFactory getInstance(){
		return factory;
	}


	/**
	 * No search for an existing nerve is made, so every call constructs and registers a new
	 * `NerveImpl`.
	 */
	public NerveIF create(SignalDataIF signalData){
		NerveIF nerve = new NerveImpl(signalData);
		//生成したニューロンをマネージャに保持する
		NerveInstanceManager.saveNerveInstance(nerve);
		return nerve;
	}
}
