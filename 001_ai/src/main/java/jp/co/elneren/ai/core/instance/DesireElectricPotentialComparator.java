/*
 * Sorts desire nerves by descending desire electric potential; arguments are swapped in
 * Long.compare, so the strongest desire comes first.
 */
package jp.co.elneren.ai.core.instance;

import java.util.Comparator;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;

public class DesireElectricPotentialComparator implements
		Comparator<DesireNerveIF> {
	@Override
	public int compare(DesireNerveIF d1, DesireNerveIF d2) {
		return Long.compare(d2.getDesireElectricPotential(), d1
				.getDesireElectricPotential());
	}
}
