/*
 * Returns one shared creative desire nerve for each combination of signal list and output ID. The
 * nerve is built through DesireNerveFactory on the first request and kept in an instance-level
 * map, so later calls with an equal key get the same object.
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
 * 神経束のキャッシュクラス
 *
 */
public class DesireNerveCache {
	
	private Map<NerveCacheKey, DesireNerveIF> nerveCache = new HashMap<NerveCacheKey, DesireNerveIF>();
	
	/**
	 * 重複の無い神経束を生成する
	 * 
	 * @param signals
	 * @param outputId
	 * @param predictionSignals
	 * @param unspecifiedSignals
	 * @param pleasures
	 * @param unspecifiedPleasures
	 * @return 神経束
	 */
	public final DesireNerveIF getDesireNerve(List<SignalDataIF> signals
			, OutputIdIF outputId
			, List<SignalDataIF> predictionSignals
			, List<SignalDataIF> unspecifiedSignals
			, List<PleasureIF> pleasures
			, List<PleasureIF> unspecifiedPleasures) {
		// Only signals and outputId form the key, so the prediction, unspecified and pleasure
		// arguments matter only on the first call for a key. Later calls return that first nerve
		// unchanged.
		NerveCacheKey key = new NerveCacheKey(signals, outputId);
		DesireNerveIF desireNerve = nerveCache.get(key);
		if (desireNerve == null) {
			DesireNerveFactory factory = DesireNerveFactory.getInstance();
			desireNerve = factory.createCreativeDesire(signals, outputId, predictionSignals, unspecifiedSignals, pleasures, unspecifiedPleasures, true);
			nerveCache.put(key, desireNerve);
		}
		return desireNerve;
	}
	
}
