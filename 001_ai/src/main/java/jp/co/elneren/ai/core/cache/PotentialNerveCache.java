/*
 * Returns one shared learned desire nerve for each combination of signal list and output ID. It is
 * built through DesireNerveFactory.createLearnedDesire with the two electric potential values on
 * the first request, then kept in an instance-level map for later calls.
 */
package jp.co.elneren.ai.core.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.factory.DesireNerveFactory;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.signal.PleasureIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 実電位の神経束のキャッシュクラス
 *
 */
public class PotentialNerveCache {
	
	private Map<NerveCacheKey, DesireNerveIF> nerveCache = new HashMap<NerveCacheKey, DesireNerveIF>();
	
	/**
	 * 重複の無い神経束を生成する
	 * 
	 * @param signals
	 * @param outputId
	 * @param firstElectricPotential
	 * @param secondElectricPotential
	 * @param predictionSignals
	 * @param pleasures
	 * @param unspecifiedPleasures
	 * @return 神経束
	 */
	public final DesireNerveIF getDesireNerve(List<SignalDataIF> signals
			, OutputIdIF outputId
			, long firstElectricPotential
			, long secondElectricPotential
			, List<SignalDataIF> predictionSignals
			, List<PleasureIF> pleasures
			, List<PleasureIF> unspecifiedPleasures) {
		// The key ignores both potentials and the prediction and pleasure lists. A later call with
		// equal signals and output ID gets the first nerve even if those values differ.
		NerveCacheKey key = new NerveCacheKey(signals, outputId);
		DesireNerveIF desireNerve = nerveCache.get(key);
		if (desireNerve == null) {
			DesireNerveFactory factory = DesireNerveFactory.getInstance();
			desireNerve = factory.createLearnedDesire(signals, outputId, firstElectricPotential, secondElectricPotential, predictionSignals, pleasures, unspecifiedPleasures, false);
			nerveCache.put(key, desireNerve);
		}
		return desireNerve;
	}
	
}
