package jp.co.elneren.ai.core.explorer;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.DesireSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * Ranks nerves by how well their exec conditions fit the given signal list. The buckets below are
 * replaced with fresh lists on every call, so a returned list is not touched by later calls.
 */
public class ExecConditionNerveFilter implements DesireNerveFilterIF {

	private List<SignalDataIF> signalDataList = null;
	private List<DesireNerveIF> bestMatches = new ArrayList<>();
	private List<DesireNerveIF> concreteNerves = new ArrayList<>();
	private List<DesireNerveIF> sizeMatchedNerves = new ArrayList<>();

	public ExecConditionNerveFilter(List<SignalDataIF> signalDataList) {
		this.signalDataList = signalDataList;
	}
	
	@Override
	public final List<DesireNerveIF> filter(List<DesireNerveIF> nerveList) {
		// A null list gives null, so callers must handle null as well as a narrowed list.
		if (nerveList == null) {
			return null;
		}
		this.bestMatches = new ArrayList<>();
		this.concreteNerves = new ArrayList<>();
		this.sizeMatchedNerves = new ArrayList<>();
		for (DesireNerveIF nerve : nerveList) {
			/** Condition条件のsizeが一致 */
			boolean sizeIsSame = (this.signalDataList == null ? 0 : this.signalDataList.size()) == (nerve.getExecConditionList() == null ? 0 : nerve.getExecConditionList().size());
			if (sizeIsSame) {
				this.sizeMatchedNerves.add(nerve);
			}
			// Assumes each nerve's signal data is a DesireSignalData; any other type throws
			// ClassCastException.
			boolean conditionIsConcrete = !((DesireSignalData) nerve.castNerveIF().getSignalData()).isAbstractCondition();
			if (conditionIsConcrete) {
				this.concreteNerves.add(nerve);
			}
			/** Condition条件のsizeが一致 && Condition条件のabsが一致 */
			if (sizeIsSame && conditionIsConcrete) {
				this.bestMatches.add(nerve);
			}
		}
		// Priority: size and concreteness both match, then concrete only, then size only, else the
		// input unchanged.
		if (this.bestMatches.size() > 0) {
			return this.bestMatches;
		}
		else if (this.concreteNerves.size() > 0) {
			return this.concreteNerves;
		}
		else if (this.sizeMatchedNerves.size() > 0) {
			return this.sizeMatchedNerves;
		}
		return nerveList;
	}
}
