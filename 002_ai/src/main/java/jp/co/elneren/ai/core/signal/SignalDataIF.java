package jp.co.elneren.ai.core.signal;

import java.util.List;

import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 信号情報。
 * 　この信号に対しての存在意義を示すような情報となります。
 * 
 */
public interface SignalDataIF {

	/**
	 * The implementations in this package return null, so callers must accept null.
	 */
	public Class<?> getOutputIdClass();
	
	/**
	 * OutputIdをセットします。
	 * 
	 * @param oiif OutputIdIF
	 */
	public void setOutputId(OutputIdIF oiif);

	/**
	 * OutputIdを取得します。
	 * 
	 * @return OutputIdIF
	 */
	public OutputIdIF getOutputId();


	/**
	 * 内部信号(出力処理で使う)
	 * 
	 * @param inner	内部処理で使う信号 かどうか
	 */
	public void setInner(boolean inner);

	/**
	 * 内部信号(出力処理で使う)
	 * 
	 * @return	内部処理で使う信号 かどうか
	 */
	public boolean isInner();
	
	
	/**
	 * The implementations in this package return null rather than an empty list, so callers must
	 * check for null.
	 */
	public List<SignalDataIF> getPartsSignalDataList();
	
	/**
	 * chain状態かどうかを返します。
	 *  @return chain状態
	 */
	public boolean isChain(SignalDataIF sdif);
	
	/**
	 * 似た状態かどうかを返す
	 * 
	 * @param sdif 比較対象
	 * @return 似た状態かどうか
	 */
	public boolean isLooklike(SignalDataIF sdif);
	
	/**
	 * instance copy
	 * 
	 * @return AbstractSignalData new clone instance
	 */
	public AbstractSignalData copyInstance();
	
	/**
	 * 比較対象との共通部分から抽象データを取得します。
	 * 
	 * @param sdif 比較対象
	 * @return 抽象データ
	 */
	public SignalDataIF getAbstractData(SignalDataIF sdif);	
	
	/**
	 * conditionSetにおいてAbstractであるか
	 */
	public void setAbstract(boolean abstruct);

	/**
	 * conditionSetにおいてAbstractであるか
	 */
	public boolean isAbstract();
	
	/**
	 * sdifによってこのobjectの条件が満たされるか否か。
	 */
	public boolean isFulfilled(SignalDataIF sdif);	
}
