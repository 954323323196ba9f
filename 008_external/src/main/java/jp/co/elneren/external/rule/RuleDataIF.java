package jp.co.elneren.external.rule;

public interface RuleDataIF {

	/**
	 * ルールデータに付随の情報を設定します。
	 * @param obj  情報をもったオブジェクト
	 */
	public void setObject(Object obj);

	/**
	 * ルールデータに付随の情報を取得します。
	 */
	public Object getObject();
	
	/**
	 * Key under which RuleManager looks up the rule that handles this data.
	 */
	public int getRuleType();
}
