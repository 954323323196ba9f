/*
 * Contract for a rule: accessors register through entry and then call input, and output is
 * invoked, for example by a rule event, to emit a reaction.
 */
package jp.co.elneren.external.rule;

public interface RuleIF {
    
    /**
     * インプット時に呼ばれます。<br /> 外部のルールアクセサが呼び出します。
     * 
     * @param condition 条件クラス
     * 
     */
    public void input(RuleDataIF condition);
    
    /**
     * 出力時に呼ばれます。<br /> 外部へ反応を出力します。
     * 
     */
    public void output(RuleDataIF condition);
    
    /**
     * このルールを実行する場合、アクセサをエントリをする必要があります。
     * 
     */
    public void entry(RuleAccessorIF callBackJob);

}
