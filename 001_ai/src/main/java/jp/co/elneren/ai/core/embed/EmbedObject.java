package jp.co.elneren.ai.core.embed;

import jp.co.elneren.ai.core.nerve.DesireNerveIF;

/**
 * This is the definition of the object to be embedded.
 * 埋め込みの対象となるオブジェクトの定義です。
 *
 */
public class EmbedObject {
	
	/**
	 * Fields are package-private, so classes in this package can read them directly.
	 */
	DesireNerveIF _physicalDesire = null;
	/**
	 * DesireEmbeder sets this from System.currentTimeMillis() at registration.
	 */
	long _time = 0;
	
	/**
	 * Constructor.
	 * @param physicalDesire
	 * @param time
	 */
	public EmbedObject(DesireNerveIF physicalDesire, long time){
		// The desire is stored by reference and may be null. A null desire makes the imitation
		// step return null.
		_physicalDesire = physicalDesire;
		_time = time;
	}
	
	
	/**
	 * Obtain physical desires.
	 * 物理欲求の取得を行います。
	 * @return Physical desire.
	 */
	public DesireNerveIF getPhysicalDesire() {
		return _physicalDesire;
	}
	/**
	 * Set the physical desire.
	 * 物理欲求を設定します。
	 * @param physicalDesire
	 */
	public void setPhysicalDesire(DesireNerveIF physicalDesire) {
		this._physicalDesire = physicalDesire;
	}
	/**
	 * Get the registration time.
	 * 登録時刻を取得します。
	 * @return Time in milliseconds.
	 */
	public long getTime() {
		return _time;
	}
	/**
	 * Set the registration time.
	 * 登録時刻を設定します。
	 * @param time
	 */
	public void setTime(long time) {
		this._time = time;
	}
}
