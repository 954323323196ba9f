/*
 * Supplies one shared nerve built on the DefaultSignalData instance, created when the class loads
 * and handed out by getInstance. It never reports an environment desire, it equals only another
 * DefaultNerveImpl that the parent check accepts, and copy returns a clone of it.
 */
package jp.co.elneren.ai.core.nerve;

import jp.co.elneren.ai.core.signal.DefaultSignalData;

public class DefaultNerveImpl extends NerveImpl implements Cloneable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Created eagerly, so its ID is taken from the shared NerveImpl counter when the class loads.
	 */
	private static DefaultNerveImpl _dNerveImpl = new DefaultNerveImpl();
	
	/**
	 * コンストラクタ。
	 */
	private DefaultNerveImpl() {
		super(DefaultSignalData.getInstance());
	}
	
	/**
	 * インスタンス取得。
	 * @return	唯一のインスタンス。
	 */
	public static DefaultNerveImpl getInstance() {
		return _dNerveImpl;
	}
	
	/**
	 * 環境欲求ニューロン判定。
	 * @return	true:環境欲求ニューロン
	 * 			false:環境欲求ニューロンでない。
	 */
	@Override
	public boolean isEnvironmentDesire() {
		return false;
	}
	
	/**
	 * 対象オブジェクトと同一か？
	 * 親クラスで同一と判定され、かつ対象がDefaultNerveImplの場合は同一とする。
	 * @param target	対象オブジェクト
	 * @return	true:同一
	 * 			false:同一ではない。
	 */
	@Override
	public boolean equals(Object target) {
		boolean b = super.equals(target);
		if(!b) {
			return b;
		}
		
		if(target instanceof DefaultNerveImpl) {
			return true;
		}
		return false;
	}
	
	/**
	 * コピーを生成。
	 * @return	コピーされた自身のオブジェクト
	 */
	public DefaultNerveImpl copy() {
		try {
			// Object.clone copies fields, so the copy keeps the same ID and shares the association
			// list and temptation map with the original.
			return (DefaultNerveImpl)this.clone();
		} catch (CloneNotSupportedException e) {
			throw new UnsupportedOperationException(e);
		}
	}

}
