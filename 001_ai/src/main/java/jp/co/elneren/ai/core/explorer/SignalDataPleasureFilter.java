/*
 * Narrows a pleasure list against the one signal given at construction, which is held as a
 * one-element list so its size can be compared. One pass scores each pleasure on signal count and
 * on concreteness. filter then returns the first non-empty tier: pleasures matching on both, then
 * concrete only, then count only. If no tier has any pleasure, it returns the input list.
 */
package jp.co.elneren.ai.core.explorer;

import java.util.ArrayList;
import java.util.List;

import jp.co.elneren.ai.core.signal.LogicalPleasure;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SocialPleasure;

/**
 * Ranks pleasures against a single signal. The buckets are replaced with fresh lists on every
 * call, so a returned list is not touched by later calls.
 */
public class SignalDataPleasureFilter implements PleasureFilterIF {

	private List<SignalDataIF> signalDataList = null;
	private List<PleasureIF> matchedPleasures = new ArrayList<>();
	private List<PleasureIF> concretePleasures = new ArrayList<>();
	private List<PleasureIF> countMatchedPleasures = new ArrayList<>();

	public SignalDataPleasureFilter(SignalDataIF signalData) {
		// The list always holds one element, even when the signal is null, so size is 1 for every
		// pleasure.
		this.signalDataList = new ArrayList<>();
		this.signalDataList.add(signalData);
	}
	
	@Override
	public final List<PleasureIF> filter(List<PleasureIF> pleasures) {
		if (pleasures == null) {
			return null;
		}
		this.matchedPleasures = new ArrayList<>();
		this.concretePleasures = new ArrayList<>();
		this.countMatchedPleasures = new ArrayList<>();
		for (PleasureIF pleasure : pleasures) {
			int size = this.signalDataList == null ? 0 : this.signalDataList.size();
			// A pleasure that is neither social nor logical keeps targetSize 0, so it never
			// count-matches the size of 1.
			int targetSize = 0;
			if (pleasure instanceof SocialPleasure) {
				List<SignalDataIF> signalDataList = ((SocialPleasure) pleasure).getSignalDataList();
				targetSize = signalDataList == null ? 0 : signalDataList.size();
			}
			else if (pleasure instanceof LogicalPleasure) {
				SignalDataIF signalData = ((LogicalPleasure) pleasure).getSignalData();
				// A logical pleasure counts as one signal when it has signal data and zero
				// otherwise. For example, with data, 1 == 1 makes sizeIsSame true.
				targetSize = signalData == null ? 0 : 1;
			}
			boolean sizeIsSame = (size == targetSize);
			if (sizeIsSame) {
				this.countMatchedPleasures.add(pleasure);
			}
			// Concreteness defaults to true, so other pleasure types and social pleasures with a
			// null list count as concrete.
			boolean conditionIsConcrete = true;
			if (pleasure instanceof SocialPleasure) {
				List<SignalDataIF> signalDataList = ((SocialPleasure) pleasure).getSignalDataList();
				if (signalDataList != null) {
					conditionIsConcrete = true;
					// A social pleasure is concrete only if none of its signals is abstract; an
					// empty list stays concrete.
					for (SignalDataIF signalData : signalDataList) {
						if (signalData.isAbstract()) {
							conditionIsConcrete = false;
							break;
						}
					}
				}
			}
			else if (pleasure instanceof LogicalPleasure) {
				SignalDataIF signalData = ((LogicalPleasure) pleasure).getSignalData();
				// A logical pleasure without signal data counts as concrete.
				conditionIsConcrete = signalData == null || !signalData.isAbstract();
			}
			if (conditionIsConcrete) {
				this.concretePleasures.add(pleasure);
			}
			// For example, a social pleasure with two concrete signals is concrete, but its
			// targetSize of 2 is not 1, so it lands only in concretePleasures.
			if (sizeIsSame && conditionIsConcrete) {
				this.matchedPleasures.add(pleasure);
			}
		}
		if (this.matchedPleasures.size() > 0) {
			return this.matchedPleasures;
		}
		else if (this.concretePleasures.size() > 0) {
			return this.concretePleasures;
		}
		else if (this.countMatchedPleasures.size() > 0) {
			return this.countMatchedPleasures;
		}
		// An empty input, or a pleasure list that filled no tier, returns the caller's own list.
		return pleasures;
	}
}
