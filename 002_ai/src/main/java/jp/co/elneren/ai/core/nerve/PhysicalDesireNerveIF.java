package jp.co.elneren.ai.core.nerve;

/**
 * 生理的、遺伝子的に決まっている、アウトプットに紐づくものです。<br>
 *
 */
public interface PhysicalDesireNerveIF {

	/**
	 * 一意のキーを取得します。
	 * @return キー
	 */
	public long getKey();
}
