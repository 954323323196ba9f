/*
 * Sorts desire nerves from highest to lowest current potential, subtracting the first's potential
 * from the second's.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.Comparator;

public class DesirePotentialComparator implements Comparator {
	
	@Override
	public int compare(Object pDnif1, Object pDnif2) {
		return (int)( ((DesireNerveIF) pDnif2).getDesireElectricPotential() - ((DesireNerveIF) pDnif1).getDesireElectricPotential() );
	}
	

}
