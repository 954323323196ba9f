package jp.co.elneren.ai.core.signal;

import java.util.List;

import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 出力解析データIF。
 */
public interface SignalDataIF {
	
	/**
	 * IDとなる表出シグナルのクラス
	 * @return 表出シグナルのクラス。<br>
	 * 内部の出来事によるシグナルはnullを返すものとする。<br>
	 */
	Class<?> getOutputIdClass();
	    
    
   /**
    * IDとなるアクションの出力をセットします。
    * @param id IDとなるアクションの出力
    */
   void setOutputId(OutputIdIF id);
   
   /**
	 * IDとなるアクションの出力を返します。
	 * @return IDとなるアクションの出力
	 */
	OutputIdIF getOutputId();
   
	/**
	 * 内部での出来事シグナルか否かをセットします。
	 * @param inner 内部での出来事シグナルか否か。
	 */
	void setInner(Boolean inner);
	
	/**
	 * 内部での出来事シグナルか否かを返します。
	 * @return 内部での出来事シグナルか否か。
	 */
	Boolean getInner();
	
	/**
	 * 構成要素のSignalDataIFリストを返します。
	 * @return 構成要素のSignalDataIFリストなければ、null。
	 */
	List<SignalDataIF> getPartsSignalDataList();
	
	/**
	 * 抽象されたシグナルを許容可能かどうか。判定。<br>
	 * @param sdif 該当のシグナルデータの状況。
	 * @return 抽象されたシグナルを許容可能ならばtrue。
	 */
	public boolean isChain(SignalDataIF sdif);
	
	/**
	 * 類似,網羅判定をさせる。<br>
	 * 例えば「走れ」という指令に対しては、「走れ」というアクション出力・類似指令ならば網羅していると言える。<br>
	 * 「止まれ」は別なアクションであるから、網羅をしていない。<br>
	 * @param sdif 比較対象
	 * @return 類似,網羅していればtrue
	 */
	public boolean isLooklike(SignalDataIF sdif);
	
    /**
     * 自身が合成シグナルか否か。判定。<br>
     * @return 合成シグナルか否かを示すフラグ
     */
	public boolean isSynthetic();
	
    /**
     * 自身のインスタンスをコピーしたインスタンスを生成し、返す。<br>
     * @return　自身のインスタンスと等しい、新インスタンス
     */
	public AbstractSignalData copyInstance();
    
	
	/**
	 * 関心、不関心の抽出ロジック。<br>
	 * シグナルのつぎはぎ、抽象化メソッドにあたる。<br>
	 * @param other 比較シグナル
	 * @return 無関心要素シグナルにあたる箇所を取り除いたSignalData
	 */
	SignalDataIF getAbstractData(SignalDataIF other);
    
	
	/**
	 * 抽象化シグナルに該当しているか否かを設定します。<br>
	 */
	void setAbstract(boolean b);
	
    /**
     * このインスタンスの示すデータが抽象化シグナルか否かを返します。<br>
     * @return このインスタンスの示すデータが抽象化シグナルか否か。
     */
	boolean isAbstract();
	
	/**
	 * このインスタンスの示すデータが他のインスタンスを包括しているか否か判定します。<br>
	 * @param other 比較対象
	 * @return このインスタンスの示すデータが他のインスタンスを包括している場合、true。
	 */
	public boolean isFulfilled(SignalDataIF other);
	
	/**
	 * 他のこのSignalDataIFクラスと等しいかどうか比較します。<br>
	 * （クラスオブジェクトが同一か否か判定。<br>
	 * そのクラス内のフィールドが同じ値かを網羅判定する。）<br>
	 * @param sdata 比較対象
	 * @return 他のこのSignalDataIFクラスと等しい場合の真
	 */
	boolean sameData(SignalDataIF sdata);
	
	/**
	 * 抽象空白化要素を許容するか否か。<br>
	 * @return 抽象空白化要素を許容するならばtrue。
	 */
	public boolean isDeepAbstract();
}
