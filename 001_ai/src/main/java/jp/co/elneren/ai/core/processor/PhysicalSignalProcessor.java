/*
 * Turns a physical sensation signal into a desire potential: the signal's key selects the physical
 * desire nerve, whose potential is set to the signal's.
 */
package jp.co.elneren.ai.core.processor;

import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.interfaces.input.AbstractPhysicalSensibleSignal;

/**
 * <pre>
 * PhysicalSensibleSignalを受け取り、生理的欲求の刺激とします。
 * </pre>
 */
public class PhysicalSignalProcessor {

	public static void applyPhysicalSignal(AbstractPhysicalSensibleSignal ps) {
		DesireNerveIF pdn = PhysicalDesireKeyManager.getPhysicalDesireNerve(ps.getKey());
		pdn.setDesireElectricPotential(ps.getElectricPotential());
	}
}
