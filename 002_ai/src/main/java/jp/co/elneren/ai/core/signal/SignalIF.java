package jp.co.elneren.ai.core.signal;

/**
 * 
 * 信号。
 * 
 */
public interface SignalIF {

	/**
	 * ユニークIDを取得します。
	 * 
	 * @return ユニークID
	 */
	long getUniqueId();
	
	/**
	 * 電気ポテンシャルを取得します。
	 * 
	 * @return	電気ポテンシャル
	 */
	public long getElectricPotential();

	/**
	 * 電気ポテンシャルをセットします。
	 * 
	 * @param	potential	ポテンシャル
	 */
	public void setElectricPotential(long potential);

	/**
	 * 電気ポテンシャルを変化させます。
	 * ゼロよりも少ない値は負の値を加味しゼロにする。
	 * 
	 * @param potential	ポテンシャル
	 */
	public void changeElectricPotential(long potential);

	/**
	 * 信号の向きを設定します。
	 * 
	 * @param direction	trueは下から上。falseは上から下
	 */
	public void setDirection(boolean direction);

	/**
	 * 信号の向きを取得します。
	 * 
	 * @return	trueは下から上。falseは上から下
	 */
	public boolean getDirection();

	/**
	 * 信号発生時間を取得します。
	 *  @return スタート時間
	 */
	public long getStartTime();

	/**
	 * スタート時間を設定します。
	 * 
	 * @param startTime スタート時間
	 */
	public void setStartTime(long startTime);

	/**
	 * 信号終了時間を取得します。 
	 * @return 終了時間
	 */
	public long getEndTime();

	/**
	 * 信号終了時間を設定します。 
	 * @param eEndTime 終了時間
	 */
	public void setlEndTime(long eEndTime);

	/**
	 * 自分のコピーを返却します。
	 *  @return 自分のインスタンスコピー
	 *  @throws CloneNotSupportedException 例外
	 */
	public SignalIF copyInstance() throws CloneNotSupportedException;

	/**
	 * 親(上位シグナル)を設定します。
	 * 
	 *  @param parent	親
	 */
	public void setParent(SignalIF parent);
	
	/**
	 * 親を取得します。
	 * 
	 * @return 親
	 */
	public SignalIF getParent();

	/**
	 * 一番の親を取得します。
	 * 
	 * @return 一番の親
	 */
	public SignalIF getRootParent();
}
