/*
 * Creates part neurons (`PartsNerveImpl`) from signal data through one eagerly built instance;
 * each is registered with `NerveInstanceManager` before it is returned.
 */
package jp.co.elneren.ai.core.factory;

import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.PartsNerveImpl;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/***********************************************
 * 部位ニューロン生成用ファクトリクラス
 ***********************************************/
public class PartsNerveFactory{

	private static PartsNerveFactory  factory = new PartsNerveFactory();

	private PartsNerveFactory() {}

	public static PartsNerveFactory getInstance(){
		return factory;
	}


	/**
	 * 部位ニューロンインスタンスを生成する
	 * @param signalData
	 * @return
	 */
	public NerveIF create(SignalDataIF signalData){
		// Every call constructs and registers a new nerve; unlike the desire builders, nothing
		// here looks for an existing one first.
		NerveIF nerve = new PartsNerveImpl(signalData);
		//生成したニューロンをマネージャに保持する
		NerveInstanceManager.saveNerveInstance(nerve);
		return nerve;
	}
}
