/*
 * Copies a physical sensor signal's electric potential onto the desire nerve registered for its
 * key, replacing the old value.
 */
package jp.co.elneren.ai.core.processor;

import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.interfaces.input.AbstractPhysicalSensibleSignal;

/**
 * 外部入力データの電位を欲に反映する。
 */
public class PhysicalDesireProcessor {

    /**
     * 入力のキーに対応する欲ニューロンへ電位を設定する。
     * @param physicalSensibleSignal 身体的な入力シグナル
     */
    public static void setPhysicalDesirePotential(AbstractPhysicalSensibleSignal physicalSensibleSignal) {
        DesireNerveIF desireNerve = PhysicalDesireKeyManager.getPhysicalDesireNerve(physicalSensibleSignal.getKey());
        // If the lookup for the key yields null, this call throws NullPointerException.
        desireNerve.setDesireElectricPotential(physicalSensibleSignal.getElectricPotential());
    }

}
