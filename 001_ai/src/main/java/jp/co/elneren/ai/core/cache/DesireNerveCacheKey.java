/*
 * A map key that joins a signal list and an output id and compares them by value, so keys built
 * from equal lists and equal ids match in TimedDesireNerveCache's map.
 */
package jp.co.elneren.ai.core.cache;

import java.util.List;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

public class DesireNerveCacheKey {


	private List<SignalDataIF> signals = null;
	private OutputIdIF outputId = null;

	public DesireNerveCacheKey(List<SignalDataIF> signals, OutputIdIF outputId){
		this.signals = signals;
		this.outputId = outputId;
	}

	@Override
	public boolean equals(Object obj) {
		// メモリアドレスが等しい場合
		if (super.equals(obj)) {
			return true;
		}


		if (obj == null) {
			return false;
		} else if (obj instanceof DesireNerveCacheKey) {

			DesireNerveCacheKey other = (DesireNerveCacheKey) obj;

			// A null field matches only null; the output id is checked first, and a mismatch
			// returns before the lists are compared.
			boolean eqOutputId = this.outputId == null? other.outputId==null :this.outputId.equals(other.outputId);
			if(!eqOutputId) return false;

			boolean eqSignals = this.signals == null? other.signals==null :this.signals.equals(other.signals);
			return eqSignals;

		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Every key gets the same hash, which stays consistent with equals; hash maps then tell
		// entries apart through equals alone.
		return 0;
	}



}
