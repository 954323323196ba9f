/*
 * Checks whether a desire, or any desire in a list, is the physical desire nerve that
 * PhysicalDesireKeyManager holds under a fixed key.
 */
package jp.co.elneren.ai.interfaces.define;

import java.util.List;

import jp.co.elneren.ai.core.instance.PhysicalDesireKeyManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;

public class NoActionSearcher {

	public static boolean isSame(DesireNerveIF desire){
		// The lookup runs on every call, and the comparison uses the looked-up nerve's equals.
		DesireNerveIF noActionDesire = PhysicalDesireKeyManager.getPhysicalDesireNerve(99999L);
		return noActionDesire.equals(desire);
	}

	/**
	 * A null or empty list gives false; the scan stops at the first match.
	 */
	public static boolean isContaints(List<DesireNerveIF> desireList){

		if (desireList == null){
			return false;
		}

		for (DesireNerveIF desire: desireList){
			if (isSame(desire) == true){
				return true;
			}
		}
		return false;
	}
}
