/*
 * Narrows a desire nerve list to the nerves that best fit one signal given at construction. One
 * pass sorts each nerve into up to three buckets, and filter then returns the first non-empty
 * bucket in a fixed priority: contains the signal, then fully concrete, then same class. If every
 * bucket is empty, it returns the input list itself.
 */
package jp.co.elneren.ai.core.explorer;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * Ranks nerves by how their prediction signals relate to one signal. The buckets are replaced with
 * fresh lists on every call, so a returned list is not touched by later calls.
 */
public class PredictionSignalNerveFilter implements DesireNerveFilterIF {

	private SignalDataIF signalData = null;
	private List<DesireNerveIF> nervesContainingSignal = new ArrayList<>();
	private List<DesireNerveIF> concreteNerves = new ArrayList<>();
	private List<DesireNerveIF> sameClassNerves = new ArrayList<>();
	
	public PredictionSignalNerveFilter(SignalDataIF signalData) {
		this.signalData = signalData;
	}

	@Override
	public final List<DesireNerveIF> filter(List<DesireNerveIF> nerveList) {
		if (nerveList == null) {
			return null;
		}
		this.nervesContainingSignal = new ArrayList<>();
		this.concreteNerves = new ArrayList<>();
		this.sameClassNerves = new ArrayList<>();
		for (DesireNerveIF nerve : nerveList) {
			// A null or empty prediction list leaves the nerve out of every bucket.
			List<SignalDataIF> predictionSignalDataList = nerve.getPredictionSignalDataList();
			boolean sameClass = false;
			if (predictionSignalDataList != null && predictionSignalDataList.size() != 0) {
				for (SignalDataIF predictionSignalData : predictionSignalDataList) {
					// The check uses exact runtime class, so a subclass of the filter signal's
					// class does not count as the same class.
					if (predictionSignalData.getClass().equals(this.signalData.getClass())) {
						sameClass = true;
						break;
					}
				}
			}
			if (sameClass) {
				this.sameClassNerves.add(nerve);
			}
			boolean isConcrete = false;
			predictionSignalDataList = nerve.getPredictionSignalDataList();
			if (predictionSignalDataList != null && predictionSignalDataList.size() != 0) {
				// A nerve is concrete only if it has at least one prediction signal and none of
				// them is abstract; one abstract signal drops it.
				isConcrete = true;
				for (SignalDataIF signalData : predictionSignalDataList) {
					if (signalData.isAbstract()) {
						isConcrete = false;
						break;
					}
				}
			}
			if (isConcrete) {
				this.concreteNerves.add(nerve);
			}
			predictionSignalDataList = nerve.getPredictionSignalDataList();
			boolean matched = false;
			// contains compares with equals, so a nerve matches when any of its prediction signals
			// equals the filter's signal.
			if (predictionSignalDataList != null && predictionSignalDataList.size() != 0 && predictionSignalDataList.contains(this.signalData)) {
				matched = true;
			}
			if (matched) {
				this.nervesContainingSignal.add(nerve);
			}
		}
		// For example, if nerve A has only a same-class signal and nerve B is fully concrete, B's
		// bucket is returned and A is dropped.
		if (this.nervesContainingSignal.size() > 0) {
			return this.nervesContainingSignal;
		}
		else if (this.concreteNerves.size() > 0) {
			return this.concreteNerves;
		}
		else if (this.sameClassNerves.size() > 0) {
			return this.sameClassNerves;
		}
		// No bucket was filled, which includes an empty input, so the caller gets its own list
		// back rather than a copy.
		return nerveList;
	}
}
