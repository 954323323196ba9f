/*
 * Plain signal data that carries only the output id given at construction. With no id class it is
 * never marked synthetic, and it reports no parts because it is not composed of other signal data.
 */
package jp.co.elneren.ai.core.signal;

import java.util.List;

import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * <PRE>
 * アウトプットに関わる信号データ。
 * </PRE>
 *
 */
public class OutputSignalData extends AbstractSignalData implements SignalDataIF {

	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 * @param id　OPID
	 */
	public OutputSignalData(OutputIdIF id) {
		super();
		setOutputId(id);
	}
	
	/**
	 * このインスタンス固有のトリガーとなるフィールドのIDクラスを取得する。定義していない場合はnullとする。
	 */
	public Class<?> getOutputIdClass() {
		return null;
	}
	/**
	 * 合成データを構成する信号データを返す。合成データではないためnull。
	 * @return null
	 */
	public List<SignalDataIF> getPartsSignalDataList() {
		return null;
	}
}
