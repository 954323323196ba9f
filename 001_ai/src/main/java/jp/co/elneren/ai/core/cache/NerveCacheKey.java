/*
 * Key for the nerve caches, equal to another key when their output IDs and signal lists are equal,
 * where null matches only null.
 */
package jp.co.elneren.ai.core.cache;

import java.util.List;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

public class NerveCacheKey {

	/**
	 * 信号リスト
	 */
	private List<SignalDataIF> signals = null;
	
	/**
	 * 出力ID
	 */
	private OutputIdIF outputId = null;
	
	/**
	 * コンストラクタ
	 * 
	 * @param signals
	 * @param outputId
	 */
	public NerveCacheKey(List<SignalDataIF> signals, OutputIdIF outputId) {
		this.signals = signals;
		this.outputId = outputId;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Object.equals compares references, so the same instance matches at once without
		// comparing any fields.
		boolean b = super.equals(obj);
		if (b) return b;
		if (obj == null) return false;
		if (!(obj instanceof NerveCacheKey)) return false;
		NerveCacheKey key = (NerveCacheKey)obj;
		boolean outputIdMatch = this.outputId == null ? key.outputId == null : this.outputId.equals(key.outputId);
		if (!outputIdMatch) return false;
		boolean signalsMatch = this.signals == null ? key.signals == null : this.signals.equals(key.signals);
		return signalsMatch;
	}
	
	@Override
	public int hashCode() {
		// Every key gives the same hash, so hash maps settle lookups through equals alone, and the
		// key stays consistent with equals whatever the lists contain.
		return 0;
	}
	
}
