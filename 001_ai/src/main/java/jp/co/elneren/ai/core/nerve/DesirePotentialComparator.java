/*
 * Sorts desire nerves by desire electric potential, highest first, by swapping the arguments to
 * Long.compare.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.Comparator;

public class DesirePotentialComparator implements Comparator<DesireNerveIF> {

	public DesirePotentialComparator() {
		super();
	}

	@Override
	public int compare(DesireNerveIF o1, DesireNerveIF o2) {
		return Long.compare(o2.getDesireElectricPotential(), o1.getDesireElectricPotential());
	}

}
