/*
 * Returns one desire nerve for each distinct incoming signal list and output option. It builds the
 * nerve through DesireNerveFactory's reinforceDesireNerve on the first request and reuses it after
 * that.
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

public class TimedDesireNerveCache {

	private Map<DesireNerveCacheKey, DesireNerveIF> nerveCache = new HashMap<DesireNerveCacheKey, DesireNerveIF>();

	public final DesireNerveIF getOrCreateTimedDesireNerve(
			List<SignalDataIF> incomings, OutputIdIF outputOption,
			long startTime, long restTime,
			List<SignalDataIF> coselections, List<SignalDataIF> outgoings, List<PleasureIF> itchs, List<PleasureIF> exs) {

		// Only incomings and outputOption form the key; startTime, restTime and the other lists
		// take effect only when the nerve is first built and are ignored on later hits.
		DesireNerveCacheKey key = new DesireNerveCacheKey(incomings, outputOption);
		DesireNerveIF nerve = nerveCache.get(key);
		if(nerve==null){
			nerve = DesireNerveFactory.getInstance().reinforceDesireNerve(incomings, outputOption, startTime, restTime, coselections, outgoings, itchs, exs, false);

			nerveCache.put(key, nerve);
		}
		return nerve;
	}

}
