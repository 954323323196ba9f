/*
 * Base for rule data that stores one attached object and leaves the rule type, which selects the
 * rule, to subclasses.
 */
package jp.co.elneren.external.rule;

public abstract class AbstractRuleData implements RuleDataIF{
	
	/** ルールデータ */
	private Object _obj = null;

	@Override
	public void setObject(Object obj) {
		_obj = obj;
	}
	
	@Override
	public Object getObject() {
		return _obj;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.elneren.external.rule.RuleDataIF#getRuleType()
	 */
	@Override
	abstract public int getRuleType();
}
