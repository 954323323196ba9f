/*
 * Orders candidate plans, each a list of desire nerves, by the value
 * ERROR017.calculateLogicalLevel returns for the plan's summed desire electric potential and its
 * size, highest first.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.Comparator;
import java.util.List;

import jp.co.elneren.ai.core.processor.ERROR017;

public class CommonPlanComparator implements Comparator<List<DesireNerveIF>> {

	public CommonPlanComparator() {
		super();
	}

	@Override
	public int compare(List<DesireNerveIF> list1, List<DesireNerveIF> list2) {
		
		// The sum is kept in a long and reset to 0 between the two lists; an empty list passes sum
		// 0 and size 0 on.
		long sumPotential = 0;
		
		for(DesireNerveIF deisreNerve : list1) {
			sumPotential = sumPotential + deisreNerve.getDesireElectricPotential();
		}
		long avePotential1 = ERROR017.calculateLogicalLevel(sumPotential, list1.size());
		
		sumPotential = 0;
		
		for(DesireNerveIF deisreNerve : list2) {
			sumPotential = sumPotential + deisreNerve.getDesireElectricPotential();
		}
		long avePotential2 = ERROR017.calculateLogicalLevel(sumPotential, list2.size());

		// Swapping the arguments gives descending order, so the plan with the larger value sorts
		// ahead.
		return Long.compare(avePotential2, avePotential1);
	}

}
