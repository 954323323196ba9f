package jp.co.elneren.ai.core.signal;

import java.io.Serializable;
import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 快楽情報
 *
 *	入力によって、これは快楽側、これは不快方向と見分けがつかなくてはいけない。
 *
 *	出力IDから快楽を生み出す。
 *
 */
public interface PleasureIF {

	/** +方向(1) */
	public final static int PLEASURE_LEVEL = 1;
	/** -方向(-1)等 */
	public final static int DISPLEASURE_LEVEL = -1;
	
	/**
	 * 得られたデータをセットします。
	 * 
	 * @param data	データ
	 */
	public void setData(Serializable data);

	/** 
	 * DataCooperationSignalに付与されている情報を取得します。
	 * 
	 * @return Serializable
	 */
	public Serializable getData();

	/**
	 * この情報から生み出した欲望を追加します。
	 * 
	 * @param dnif 欲望本能情報
	 */
	public void addDesire(DesireNerveIF dnif);

	/**
	 * この情報から生み出した欲望本能を取得します。
	 * 
	 * @return 欲望本能リスト
	 */
	public List<DesireNerveIF> getDesireList();
	
	/**
	 * 出力IDを取得します。
	 * 
	 * @return 出力ID
	 */
	public OutputIdIF getCauseOutputId();

	/**
	 * 原因OutputIdに永続
	 * 
	 * @param oiif OutputIdIF
	 */
	public void setCauseOutputId(OutputIdIF oiif);
}
