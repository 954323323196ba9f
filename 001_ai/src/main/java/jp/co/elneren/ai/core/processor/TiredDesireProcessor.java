/*
 * Wears down a desire's max potential: zero is left alone. Otherwise the max is changed by minus
 * isPleasure(), unless (max − isPleasure()) × isPleasure() is negative; then it is changed by
 * minus the max.
 */
package jp.co.elneren.ai.core.processor;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;

public class TiredDesireProcessor {
	/***
	 * 疲れた欲求をとってこの欲求のマックス電位を減少させる
	 */
	public static void tiredDesire(DesireNerveIF desireNerve) {
		if (desireNerve.getDesireMaxElectricPotential() == 0) {
			return;
		} else if (((desireNerve.getDesireMaxElectricPotential() + (desireNerve
				.isPleasure() * -1)) * desireNerve.isPleasure()) < 0) {
			desireNerve.changeDesireMaxElectricPotential(desireNerve
					.getDesireMaxElectricPotential() * -1);
		} else {
			desireNerve.changeDesireMaxElectricPotential(desireNerve
					.isPleasure() * -1);
		}
	}
}
