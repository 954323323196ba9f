package jp.co.elneren.ai.core.cache;

/**
 * Class key associated with the desire.
 * 欲求に紐付くクラスキーです。
 *
 */
public class ClassPairKey {
	
	
	private Class<?> _conditionClass = null;
	private Class<?> _outputClass = null;

	/**
	 * Set the class.
	 * 
	 * @param conditionClass Desire condition class.
	 * @param outputClass Desire operation class.
	 */
	public ClassPairKey(Class<?> conditionClass, Class<?> outputClass){
		_conditionClass = conditionClass;
		_outputClass = outputClass;
	}

	/**
	 * Get the condition class.
	 * 
	 * @return Condition class.
	 */
	public Class<?> getConditionClass() {
		return _conditionClass;
	}

	/**
	 * Get the desire operation class.
	 * 
	 * @return Output class.
	 */
	public Class<?> getOutputClass() {
		return _outputClass;
	}

	/**
	 * Both classes are compared with equals and both must match. A null class matches only a null
	 * class.
	 */
	@Override
	public boolean equals(Object target) {
		boolean b = super.equals(target);
		if (b) {
			return b;
		}
		if (target == null) {return false;}
		if (target instanceof ClassPairKey) {
			ClassPairKey key = (ClassPairKey)target;
			boolean bCondition = _conditionClass == null ? key.getConditionClass() == null : _conditionClass.equals(key.getConditionClass());
			// Both sides are always evaluated before combining, unlike DesireCacheKey, which
			// returns early on an output mismatch.
			boolean bOutput = _outputClass == null ? key.getOutputClass() == null : _outputClass.equals(key.getOutputClass());
			return (bCondition && bOutput);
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
