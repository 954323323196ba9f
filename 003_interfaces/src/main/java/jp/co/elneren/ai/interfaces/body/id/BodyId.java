package jp.co.elneren.ai.interfaces.body.id;

import jp.co.elneren.ai.interfaces.body.BodySignalData;
import jp.co.elneren.ai.interfaces.output.AbstractOutputId;
import jp.co.elneren.ai.interfaces.output.OutputGroupIF;

/**
 * 運動ID.<br>
 * 本クラスを継承した
 * クラスは身体部による運動の分類IDを生成する
 *
 * @see AbstractOutputId
 * @see OutputGroupIF
 */
public abstract class BodyId
extends AbstractOutputId implements OutputGroupIF{

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * 運動ID・グループ.
	 *
	 * @see OutputGroupIF#getGroupClass()
	 */
	private static final Class<?> _groupClass = BodyId.class;

	/**
	 * SignalDataクラス.
	 *
	 * @see BodySignalData
	 */
	private static final Class<?> _signalDataClass = BodySignalData.class;

	/**
	 * SignalDataクラス取得.
	 *
	 * @return SignalDataクラス
	 */
	public Class<?> getSignalDataClass() {
		// Triggers in this group cast their signal data to BodySignalData, so this class must stay
		// in step with those casts or they fail with ClassCastException.
		return _signalDataClass;
	}

	/**
	 * 運動IDグループクラス取得.<br>
	 * 身体運動のID群を束ねる
	 * クラスを返す
	 *
	 * @see OutputGroupIF#getGroupClass()
	 * @return 運動IDグループIDクラス
	 */
	public Class<?> getGroupClass() {
		// The field is fixed to BodyId, so every subclass that does not override this reports the
		// same group.
		return _groupClass;
	}

}
