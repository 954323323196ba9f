/*
 * Creates physical desire neurons identified by a numeric key, built either from an output ID or
 * from desire signal data. Both static methods first ask `PhysicalDesireKeyManager` for a nerve
 * under the key and throw if one is found; otherwise the new nerve is registered with
 * `NerveInstanceManager`. They are static, so the singleton from `getInstance` is not needed to
 * call them.
 */
package jp.co.elneren.ai.core.factory;

import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.PhysicalDesireNerveImpl;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/*******************************************
 * 物理欲求ニューロンのファクトリクラスです。
 ******************************************/
public class PhysicalDesireFactory{

	private static PhysicalDesireFactory  factory = new PhysicalDesireFactory();

	private PhysicalDesireFactory() {}

	public static PhysicalDesireFactory getInstance(){
		return factory;
	}

	/**
	 * 物理欲求ニューロンを生成して保存する
	 * @param outputId
	 * @param key
	 */
	public static void createAndManage(OutputIdIF outputId, long key){
			// The key is checked before construction; on a hit an `UnsupportedOperationException`
			// naming the key is thrown, and nothing is built or saved.
			DesireNerveIF existDesire = PhysicalDesireKeyManager.getPhysicalDesireNerve(key);
			if(existDesire == null){
				DesireNerveIF pDesire = new PhysicalDesireNerveImpl(outputId, key);
				NerveInstanceManager.saveNerveInstance(pDesire.castNerveIF());
			}else{
				throw new UnsupportedOperationException("指定の物理欲求キーは既に登録済みです。key=" + key);
			}
	}

	/**
	 * 物理欲求ニューロンを生成して保存する
	 * @param desireSignalData
	 * @param key
	 */
	public static void createAndManage(DesireSignalData desireSignalData, long key){
			// Same duplicate-key rule as the output-ID overload; only the constructor input
			// differs.
			DesireNerveIF existDesire = PhysicalDesireKeyManager.getPhysicalDesireNerve(key);
			if(existDesire == null){
				DesireNerveIF pDesire = new PhysicalDesireNerveImpl(desireSignalData, key);
				NerveInstanceManager.saveNerveInstance(pDesire.castNerveIF());
			}else{
				throw new UnsupportedOperationException("指定の物理欲求キーは既に登録済みです。key=" + key);
			}
	}
}
