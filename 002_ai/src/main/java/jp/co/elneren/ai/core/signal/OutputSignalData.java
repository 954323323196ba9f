/*
 * Signal data identified only by an output id and the inner flag inherited from the base class,
 * with no output id class and no parts list. Having no @SignalParts fields, two instances never
 * yield abstract data.
 */
package jp.co.elneren.ai.core.signal;

import java.util.List;

import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 出力データ 実装クラス。
 *
 */
public class OutputSignalData extends AbstractSignalData implements SignalDataIF {

	/** シリアル */
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 * 
	 * @param id 出力ID
	 */
	public OutputSignalData(final OutputIdIF id) {
		super();
		setOutputId(id);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> getOutputIdClass() {
		return null;
	}

	/* (non-Javadoc)
	 * @see jp.co.elneren.ai.core.signal.SignalDataIF#getPartsSignalDataList()
	 */
	@Override
	public List<SignalDataIF> getPartsSignalDataList() {
		return null;
	}	
}
