package jp.co.elneren.ai.core.nerve;

import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * Some list-returning methods may return null instead of an empty list; NerveImpl does so for
 * getReverseNerveList and getTemptationKeyList.
 */
public interface NerveIF {

	/**
	 * カウンター＋＋の値を返す（デバッグ時の測定用）
	 * @return
	 */
	public long getId();
	
	
	/**
	 * 信号情報を取得
	 * @return
	 */
	public SignalDataIF getSignalData();
	
	
	/**
	 * リンク情報追加
	 * @param assoc
	 */
	public void addAssociation(AssociationIF assoc);
	
	
	/**
	 * 後方リンク情報を返す。
	 * 後方・・「自身＝後方のニューロン」となるニューロン情報【後方リンク情報群】を取得する。
	 * @return
	 */
	public List<AssociationIF> getAssociationList();
	
	
	/**
	 * リンク情報のうち、自身が手前側（後方）のニューロンのIDが後方ニューロンとして保持されているニューロンリストを取得する。
	 * @return
	 */
	public List<NerveIF> getReverseNerveList();

	
	/**
	 * 貫入確率座算出用マップ
	 * @return
	 */
	public Map<AssociationIF, Integer> getAssociationMap();

	
	/**
	 * 誘惑を返す。
	 * @return
	 */
	public Long getTemptation(DesireNerveIF desireNerve);
	
	
	/**
	 * 誘惑リストのKeyを返す。
	 * nullの場合あり。
	 * @return
	 */
	public List<DesireNerveIF> getTemptationKeyList();
	
	
	/**
	 * 最高誘惑を保持しているDesireNerveIFを返す。
	 * @return
	 */
	public DesireNerveIF getMaxTemptation();

	
	/**
	 * 誘惑を設定する。
	 */
	public void setTemptation(DesireNerveIF desireNerve, NerveIF nextNerve, long addTempt);
	
	
	/**
	 * 誘惑を削除する。
	 */
	public void removeTemptation(DesireNerveIF desireNerve);


	/**
	 * 自身の誘惑を全て返す。
	 * @return
	 */
	public Map<DesireNerveIF, Long> getTemptationMap();


	/**
	 * 環境欲求かどうか。
	 * @return
	 */
	public boolean isEnvironmentDesire();


	/**
	 * sourceAICellのニューロンかどうか。
	 * @return
	 */
	public boolean isSourceAI();

	
	/**
	 * 抽象ニューロンかどうか。
	 * @return
	 */
	public boolean isAbstract();

	
	/**
	 * 生み出されたニューロンかどうか。
	 */
	public boolean isCreative();
	public void setCreative(boolean bool);
	

	/**
	 * In NerveImpl this returns the count before adding one. A fresh nerve returns 1 and then
	 * reports 2.
	 */
	public long addFrequency();
		
	public long getFrequency();
	
	
	/**
	 * デバッグ用。
	 * 電位の乗ってる誘惑がメモリ開放されてないかを確認
	 * @return
	 */
	public String debugTemptationString();
	
}
