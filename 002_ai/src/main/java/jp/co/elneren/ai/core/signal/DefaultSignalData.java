/*
 * Singleton default signal data with no output id class, no parts list and a fixed text form. It
 * is equal only to another instance of exactly this class that has the same output id and inner
 * flag.
 */
package jp.co.elneren.ai.core.signal;

import java.util.List;

/**
 * 初期値信号データ実装クラス
 */
public class DefaultSignalData extends AbstractSignalData {
	
	/** シリアル */
	private static final long serialVersionUID = 1L;
	/** インスタンス*/
	private static final DefaultSignalData INSTANCE = new DefaultSignalData();
	
	/**
	 * コンストラクタ
	 */
	private DefaultSignalData() {
	}
	
	/**
	 * インスタンス取得
	 * 
	 * @return インスタンス
	 */
	public static DefaultSignalData getInstance() {
		return INSTANCE;
	}
	
	@Override
	public Class<?> getOutputIdClass() {
		return null;
	}

	@Override
	public String toString() {
		return "DEFAULT";
	}

	/* (non-Javadoc)
	 * @see jp.co.elneren.ai.core.signal.SignalDataIF#getPartsSignalDataList()
	 */
	@Override
	public List<SignalDataIF> getPartsSignalDataList() {
		return null;
	}

	@Override
	public boolean equals(final Object obj) {
		
		boolean result = super.equals(obj);
		
		if(! result) {
			return result;
		}
		
		// Reaching this point means the base equals held, and that returns false for null, so obj
		// is non-null here. Subclasses of this class are rejected.
		if(DefaultSignalData.class == obj.getClass()) return true;
		
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// A constant hash stays consistent with equals, since equal objects always share it.
		return 0;
	}
	
	@Override
	public String getSupposingItSaysInMansWords() {
		return "anyhow";
	}
	
}
