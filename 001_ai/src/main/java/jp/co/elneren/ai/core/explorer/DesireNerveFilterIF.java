/*
 * Contract for filters that narrow a desire nerve list to a preferred subset.
 */
package jp.co.elneren.ai.core.explorer;

import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;

public interface DesireNerveFilterIF {

	public List<DesireNerveIF> filter(List<DesireNerveIF> nerveList);

}
