/*
 * Lowers a desire's maximum electric potential by its isPleasure() value, and skips a maximum of
 * zero.
 */
package jp.co.elneren.ai.core.processor;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;

public class PotentialDecayProcessor extends Object {

	public static void decayMaxElectricPotential(final DesireNerveIF baseDesire) {

		if(baseDesire.getDesireMaxElectricPotential() == 0) return;

		// If subtracting that value would cross zero, the negated maximum is passed instead: a
		// maximum of 1 with a step of 2 gives (1-2)*2=-2.
		if((baseDesire.getDesireMaxElectricPotential() + -baseDesire.isPleasure())*baseDesire.isPleasure() < 0) {
			baseDesire.changeDesireMaxElectricPotential(-baseDesire.getDesireMaxElectricPotential());
		}else {
			baseDesire.changeDesireMaxElectricPotential(-baseDesire.isPleasure());
		}
	}

}
