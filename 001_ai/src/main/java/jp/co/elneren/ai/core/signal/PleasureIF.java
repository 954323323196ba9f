package jp.co.elneren.ai.core.signal;

import java.util.List;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 快感要素のインターフェース
 */
public interface PleasureIF {
	/** 快感レベル定数 */
	int PLEASURE_LEVEL = 1;
	
	/** 不快感レベル定数 */
	int DISPLEASURE_LEVEL = -1;
	
	/**
	 * DesireNerveを登録します。
	 * @param dnif このクラスで保持するDesireNerve
	 */
	void addDesire(DesireNerveIF dnif);
	
	/**
	 * DesireNerveリストを返します。
	 * @return このクラスで保持する、DesireNerveリスト
	 */
	List<DesireNerveIF> getDesireList();
	
	/**
	 * 渇望リストを返します。<br>
	 * 但し、渇望の傾向強しか返しません。<br>
	 * @return このクラスで保持する、渇望リスト
	 */
	List<DesireNerveIF> getCopyStrongDesireList();
	
	/**
	 * 渇望リストを作成し、返します。<br>
	 * 但し、渇望の傾向強しか返しません。<br>
	 * さらにAbstractのフラグがついていないものに限定して返します。<br>
	 * @return このクラスで保持する、渇望リスト
	 */
	List<DesireNerveIF> getCopyStrongNoAbstractDesireList();
	
	/**
	 * 感覚データを解釈することを試みる。<br>
	 * @return 解釈適合(せずとも、このAbstractPleasure要素のデータと同一の解釈に該当)時、Trueを返す。
	 */
	boolean tryInterpretation(SignalDataIF sdata);
	
	/**
	 * 快感経由の履歴保存を削除。<br>
	 */
	void clearHistory();
	
	/**
	 * この快感要素が快、もしくは不快かどうかを返します。<br>
	 * @return 快感の場合は１。不快の場合は-１が返ります。<br>
	 */
	int getPleasureLevel();
	
	/**
	 * 該当の同一データで、未来の事態を経験した場合。<br>
	 * もはや同一データの、過去の出力経由履歴は用済みと言える。<br>
	 * @return 該当の同一データで、未来の事態を経験した場合、true。
	 */
	boolean isTimeoutHistory();
	
	/**
	 * 快感を感じるための証の履歴がタイムアウトしたか否か。
	 * @return タイムアウトした場合、true。
	 */
	boolean isGetPleasureTimeout();
	
	/**
	 * この快感要素で快の度数を1カウント加算させる。
	 * @return 頻度
	 */
	long addFrequency();
	
	/**
	 * この快感要素での快となった頻度を返す。<br>
	 * @return 快となった頻度
	 */
	long getFrequency();

	/**
	 * この快感の原因となった出力IDを設定する。
	 * @param oiif 原因の出力ID
	 */
	void setCauseOutputId(OutputIdIF oiif);
}
