/*
 * Shifts a desire's maximum electric potential by minus its pleasure value; if the result's sign
 * would oppose the pleasure's, minus the maximum is passed instead.
 */
package jp.co.elneren.ai.core.processor;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;

public class MaxPotentialProcessor {
	/**
	 * 快楽値の分だけ最大電位を変化させる
	 * 符号が反転してしまう場合は最大電位の分だけ変化させる
	 * @param desire
	 */
	public static void decayMaxElectricPotential(DesireNerveIF desire) {
		// A zero maximum is left unchanged.
		if (desire.getDesireMaxElectricPotential() == 0) {
			return;
		}
		long subB = -desire.isPleasure();
		long tempMaxElectricPotential = desire.getDesireMaxElectricPotential() + subB;
		// Example: max 2 and pleasure 3 give -1 times 3, which is negative, so -2 is passed.
		if (tempMaxElectricPotential * desire.isPleasure() < 0) {
			//	符号が反転する場合
			desire.changeDesireMaxElectricPotential(-desire.getDesireMaxElectricPotential());
		} else {
			desire.changeDesireMaxElectricPotential(-desire.isPleasure());
		}
	}
}
