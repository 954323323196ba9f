/*
 * Defines the node contract shared by the nerve classes: a stable ID and signal, links to
 * associations, a map from desire nodes to learned temptation values, and flags for the node's
 * kind. NerveImpl implements the full contract, while NerveAbstractImpl answers only the ID,
 * signal and kind methods and throws for the rest.
 */
package jp.co.elneren.ai.core.nerve;

import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.signal.SignalDataIF;

/**
 * シナプス後の興奮を受け取るノード.<br>
 *
 */
public interface NerveIF {
	/**
	 * 外部構造を一意に識別するID.
	 */
	public long getId();

	/** 自身の持つイベントシグナル */
	public SignalDataIF getSignalData();
	/**
	 * 結合を追加する.<br>
	 * @param append 追加する結合
	 */
	public void addAssociation(final AssociationIF append);
	/**
	 * 自身と接続されている結合を一覧で返す.<br>
	 * @return 接続状況の一覧
	 */
	public List<AssociationIF> getAssociationList();

	/** 被結合側のニューロンを返す。 */
	public List<NerveIF> getReverseNerveList();
	
	/**
	 * ユーザーへの推測表示用。つなぎ具合を百分率。
	 */
	public Map<AssociationIF, Integer> getAssociationMap();

	/**
	 * このノードに対する欲求値
	 * @return 欲求値
	 */
	public Long getTemptation(final DesireNerveIF desire);

	/**
	 * 欲求と欲求値のマップを取得する.<br>
	 * @return 欲求と欲求値のマップ
	 */
	public Map<DesireNerveIF, Long> getTemptationMap();
	/**
	 * 欲求の一覧を取得する.<br>
	 * @return 欲求一覧
	 */
	public List<DesireNerveIF> getTemptationKeyList();

	/**
	 * 正の欲求値を持つ欲求を取得.<br>
	 */
	public DesireNerveIF getMaxTemptation();
	/**
	 * 該当欲求に対する欲求値をセットする.<br>
	 */
	public void setTemptation(final DesireNerveIF desire, NerveIF priorityNerve, final long tempt);
	/**
	 * 学習値を削除する.<br>
	 */
	public void removeTemptation(final DesireNerveIF desire);

	/**
	 * 環境欲求ノードであればtrue
	 */
	public boolean isEnvironmentDesire();
	/**
	 * オーナー欲求ノードであればtrue
	 */
	public boolean isSourceAI();
	
	/**
	 * 抽象ノードであればtrue。
	 */
	public boolean isAbstract();
	
	/**
	 * 履歴を持たず、存在が生成型の場合はtrue
	 * @return 生成型ではtrue
	 */
	public boolean isCreative();
	/**
	 * Sets the flag read by isCreative; NerveAbstractImpl throws instead of storing it.
	 */
	public void setCreative(boolean v);

	
	/**
	 * Builds a text listing of the temptation entries for debugging; NerveImpl writes the map size
	 * followed by each key's ID and value.
	 */
	public String debugTemptationString();

}
