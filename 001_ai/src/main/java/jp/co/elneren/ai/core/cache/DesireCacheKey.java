package jp.co.elneren.ai.core.cache;

import java.util.List;

import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * Comparison key of suggested desire / learned desire.
 * 提案欲求・学習欲求の比較キーです。
 * 
 */
public class DesireCacheKey {

	
	/**
	 * Kept by reference, not copied, so changes to the caller's list change this key's equality.
	 */
	private List<SignalDataIF> _conditionList = null;
	private OutputIdIF _outputId = null;

	/**
	 * Save condition list and operation of desire.
	 * 欲求の条件リストと動作を保存します。
	 * @param conditionList Desire conditions.
	 * @param outputId Desire operation.
	 */
	public DesireCacheKey(List<SignalDataIF> conditionList, OutputIdIF outputId){
		_conditionList = conditionList;
		_outputId = outputId;
	}

	/**
	 * Get the condition list of desire.
	 * 
	 * @return List of conditions.
	 */
	public List<SignalDataIF> getConditionList() {
		return _conditionList;
	}

	/**
	 * Get the desire operation.
	 * 
	 * @return Output ID.
	 */
	public OutputIdIF getOutputId() {
		return _outputId;
	}

	/**
	 * Identity match first, then the output id is compared, then the condition lists with
	 * List.equals. Elements must be equal in the same order. A null field equals only a null
	 * field.
	 */
	@Override
	public boolean equals(Object target) {
		boolean b = super.equals(target);
		if (b) {
			return b;
		}
		if (target == null) {return false;}
		if (target instanceof DesireCacheKey) {
			DesireCacheKey key = (DesireCacheKey)target;
			boolean bOutput = _outputId == null ? key.getOutputId() == null : _outputId.equals(key.getOutputId());
			if (bOutput == false) {
				return false;
			}
			// Reached only when the output ids match, so both fields must be equal for keys to
			// match.
			boolean bCondition = _conditionList == null ? key.getConditionList() == null : _conditionList.equals(key.getConditionList());
			return bCondition;
		}
		return false;
	}

	/**
	 * Always returns 0, so HashMap lookups rely on equals only.
	 * 常に0を返します。HashMapでの検索はequalsのみで判定されます。
	 */
	@Override
	public int hashCode() {
		return 0;
	}
}
