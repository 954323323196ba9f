/*
 * Orders plans, each a raw list of DesireNerveIF, by their summed desire potential as scaled by
 * PotentialCalculator.scaleByPotential with the plan's length, so sorting puts the highest score
 * first.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.Comparator;
import java.util.List;

import jp.co.elneren.ai.core.processor.PotentialCalculator;

public class CommonPlanComparator implements Comparator {

    @Override
    public int compare(final Object o1, final Object o2) {
        final List<DesireNerveIF> value1 = (List<DesireNerveIF>) o1;
        long value1Electric = 0;
        for (DesireNerveIF dnif : value1) {
            value1Electric += dnif.getDesireElectricPotential();
        }
        // An empty plan sums to 0; a two-desire plan totalling 300 is passed on as
        // scaleByPotential(300, 2).
        value1Electric = PotentialCalculator.scaleByPotential(value1Electric, value1.size());

        final List<DesireNerveIF> value2 = (List<DesireNerveIF>) o2;
        long value2Electric = 0;
        for (DesireNerveIF dnif : value2) {
            value2Electric += dnif.getDesireElectricPotential();
        }
        value2Electric = PotentialCalculator.scaleByPotential(value2Electric, value2.size());

        // Second compared with first, so plans with the larger scaled total sort first.
        return Long.compare(value2Electric, value1Electric);
    }

}
