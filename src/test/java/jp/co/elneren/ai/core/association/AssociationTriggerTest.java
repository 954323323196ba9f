/*
 * Checks how AssociationTrigger.associate shares a nerve's signal among the links leaving it. It
 * uses links whose sensitivity is fixed and which only store what they receive. Each link is built
 * with the tested nerve as its head, and the test expects associate to reach those links.
 */
package jp.co.elneren.ai.core.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.signal.SignalIF;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;

public class AssociationTriggerTest {

	/** A link with a fixed sensitivity that keeps the signal handed to it instead of conducting it. */
	static class HeldLink extends AssociationImpl {
		private static final long serialVersionUID = 1L;
		final long sensitive;
		SignalIF received;

		HeldLink(NerveIF head, NerveIF foot, long sensitive) {
			super(head, foot);
			this.sensitive = sensitive;
		}

		@Override
		public long getResponseSensitive(NerveIF fromNerve) {
			return sensitive;
		}

		@Override
		public void associate(SignalIF signal, NerveIF nerve) {
			received = signal;
		}
	}

	private static SignalIF signal(long potential) {
		DefaultDataCooperationSignal signal = new DefaultDataCooperationSignal();
		signal.setElectricPotential(potential);
		return signal;
	}

	@Test
	public void splitsThePotentialInProportionToSensitivityRoundingUp() throws Exception {
		NerveIF nerve = new NerveImpl(null);
		HeldLink weak = new HeldLink(nerve, new NerveImpl(null), 1);
		HeldLink strong = new HeldLink(nerve, new NerveImpl(null), 3);
		SignalIF signal = signal(300);

		// A split of 300 at 1:3 gives 300*1/4 = 75 and 300*3/4 = 225, and each share keeps the
		// original signal as its parent.
		AssociationTrigger.associate(nerve, signal);
		assertEquals(75, weak.received.getElectricPotential());
		assertEquals(225, strong.received.getElectricPotential());
		assertEquals(signal, weak.received.getParent());

		// A split of 7 at 1:3 gives 1.75 and 5.25, which round up to 2 and 6, so the shares add to
		// 8, one more than was sent.
		AssociationTrigger.associate(nerve, signal(7));
		assertEquals(2, weak.received.getElectricPotential());
		assertEquals(6, strong.received.getElectricPotential());
	}

	@Test
	public void aPotentialOfOneGoesOnlyToTheMostSensitiveLink() throws Exception {
		NerveIF nerve = new NerveImpl(null);
		HeldLink weak = new HeldLink(nerve, new NerveImpl(null), 1);
		HeldLink strong = new HeldLink(nerve, new NerveImpl(null), 3);

		// Rounding 0.25 up would give the weak link 1 as well, but the test expects the single
		// unit to go to the link of sensitivity 3 and nothing to the weak one.
		AssociationTrigger.associate(nerve, signal(1));
		assertNull(weak.received);
		assertEquals(1, strong.received.getElectricPotential());
	}
}
