/*
 * Checks DesireNerveImpl and DesireSignalData on small desires that differ only in their single
 * condition and all output a walk.
 */
package jp.co.elneren.ai.core.nerve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.body.BodySignalData;
import jp.co.elneren.ai.interfaces.body.id.BodyWalkId;

/**
 * The rules a desire keeps on its plans, its potential and its conditions.
 */
public class DesireNerveImplTest {

	/**
	 * Wraps the given conditions and a walk output into a desire that starts at the given
	 * potential.
	 */
	private static DesireNerveImpl desire(long potential, SignalDataIF... conditions) {
		return new DesireNerveImpl(new DesireSignalData(Arrays.asList(conditions), new BodyWalkId()), potential);
	}

	@Test
	public void aPlanHoldingTheTargetTwiceGivesBothSuffixes() {
		DesireNerveIF walk = desire(0, new BodySignalData(0, 2));
		DesireNerveIF eat = desire(0, new BodySignalData(0, 3));
		DesireNerveIF turn = desire(0, new BodySignalData(0, 4));
		DesireNerveImpl holder = desire(10, new BodySignalData(0, 1));
		// Eat sits at positions 1 and 3 of this plan, so the copies asked for below start at each
		// of them: [eat, turn, eat] and [eat].
		holder.addSuccessPlanList(Arrays.asList(walk, eat, turn, eat), 100);

		List<List<DesireNerveIF>> suffixes = holder.getCopySuccessPlanList(eat);
		assertEquals(Arrays.asList(Arrays.asList(eat, turn, eat), Arrays.asList(eat)), suffixes);
	}

	@Test
	public void aMaximumTurnedNegativePullsAPositivePotentialToZero() {
		DesireNerveImpl desire = desire(10, new BodySignalData(0, 1));
		desire.setDesireElectricPotential(5);

		// The maximum of 10 moved by -20 becomes -10, and the current potential of 5 is expected
		// to end at 0, not at -10.
		desire.changeDesireMaxElectricPotential(-20);
		assertEquals(-10, desire.getDesireMaxElectricPotential());
		assertEquals(0, desire.getDesireElectricPotential());
	}

	@Test
	public void conditionsCompareAsMultisetsBothWays() {
		BodySignalData a = new BodySignalData(0, 1);
		BodySignalData b = new BodySignalData(0, 2);
		DesireSignalData twiceA = new DesireSignalData(Arrays.<SignalDataIF>asList(a, a), new BodyWalkId());
		DesireSignalData aAndB = new DesireSignalData(Arrays.<SignalDataIF>asList(a, b), new BodyWalkId());

		// [a, a] and [a, b] hold the same distinct items, so a membership-only comparison would
		// call them equal from one side; that is why both directions are asserted.
		assertFalse(twiceA.equals(aAndB));
		assertFalse(aAndB.equals(twiceA));
	}
}
