package jp.co.elneren.ai.core.instance;

import java.util.Comparator;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;

/**
 * A comparator for desire electric potential.
 * <br>It calculates next value minus previous value, so it sorts in descending order.
 */
public class DesireElectricPotentialComparator implements Comparator
{
	/**
	 * Values of DesireNerveIF is compared. Next value minus previous value. When pass desireNode as arg1 (previous)
	 * and desireNode as arg2 (next), it makes descending order.
	 */
	@Override
	public int compare(Object arg1, Object arg2)
	{
		DesireNerveIF dnif1 = (DesireNerveIF)arg1;
		DesireNerveIF dnif2 = (DesireNerveIF)arg2;
		// The second value minus the first: potentials 3 and 7 give 4, so the higher potential
		// sorts first.
		long delta = dnif2.getDesireElectricPotential() - dnif1.getDesireElectricPotential();

		return (int)delta;
	}

}
