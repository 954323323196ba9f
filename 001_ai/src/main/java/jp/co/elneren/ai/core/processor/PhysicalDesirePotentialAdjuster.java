/*
 * Copies a physical sensible signal's potential onto the physical desire nerve registered under
 * the signal's key, replacing the previous value rather than adding to it.
 */
package jp.co.elneren.ai.core.processor;

import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.interfaces.input.AbstractPhysicalSensibleSignal;

/**
 * <p>
 * Name : PhysicalDesirePotentialAdjuster.java
 * <p>
 * Description : 物理欲求の電気ポテンシャルを調整する
 * 
 */
public class PhysicalDesirePotentialAdjuster {
	/**
	 * 入力シグナルによる物理欲求の電気ポテンシャル調整
	 * 
	 * @param apsSignal     物理識別シグナル
	 */
	public static void adjustDesireElectricPotential(AbstractPhysicalSensibleSignal apsSignal) {
		// The key must already be registered, since the result is dereferenced without a null
		// check.
		DesireNerveIF desireNerve = PhysicalDesireKeyManager.getPhysicalDesireNerve(apsSignal.getKey());
		//入力シグナルの電気ポテンシャルをそのまま設定
		desireNerve.setDesireElectricPotential(apsSignal.getElectricPotential());
	}
	

}
