/*
 * Checks that a desire's potential moves one unit toward zero on each pass, using one positive and
 * one negative desire saved with NerveInstanceManager.
 */
package jp.co.elneren.ai.core.processor;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import jp.co.elneren.ai.core.instance.NerveInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveImpl;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.body.BodySignalData;
import jp.co.elneren.ai.interfaces.body.id.BodyWalkId;

/**
 * The periodic pass over the nerves lets an environment desire's potential fall toward zero.
 */
public class TemptationLinkProcessorTest {

	@Test
	public void eachPassTakesOneStepTowardZeroOnEitherSide() {
		DesireNerveImpl pleasure = new DesireNerveImpl(new DesireSignalData(Arrays.<SignalDataIF>asList(new BodySignalData(0, 1)), new BodyWalkId()), 10);
		DesireNerveImpl displeasure = new DesireNerveImpl(new DesireSignalData(Arrays.<SignalDataIF>asList(new BodySignalData(0, 2)), new BodyWalkId()), -10);
		NerveInstanceManager.saveNerveInstance(pleasure);
		NerveInstanceManager.saveNerveInstance(displeasure);

		// Two calls are made before the check, and both desires are expected to have moved once:
		// 10 to 9 and -10 to -9.
		TemptationLinkProcessor.processNextNerve();
		TemptationLinkProcessor.processNextNerve();
		assertEquals(9, pleasure.getDesireElectricPotential());
		assertEquals(-9, displeasure.getDesireElectricPotential());

		// One more call, through ERROR014, is expected to take the positive desire a further step,
		// to 8.
		ERROR014.touchNextEnvironmentDesire();
		assertEquals(8, pleasure.getDesireElectricPotential());
	}
}
