/*
 * Base signal data identified by an OutputIdIF. It also carries a Boolean INNER flag that may be
 * null, an abstract marker, and a synthetic marker fixed at construction. Comparison works at
 * three levels: equals matches on the output id alone; sameData compares class, INNER and every
 * field listed by SignalFieldCache; isFulfilled lets a field holding the class's free value stand
 * for any value. getAbstractData builds the common generalisation of two instances of the same
 * class, and isDeepAbstract reports whether INNER is unset or any field holds its free value.
 */
package jp.co.elneren.ai.core.signal;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.elneren.ai.core.cache.SignalFieldCache;
import jp.co.elneren.ai.external.human.HumanWordsIF;
import jp.co.elneren.ai.interfaces.SignalParts;
import jp.co.elneren.ai.interfaces.output.DataSyntheticIF;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * <PRE>
 * 信号データの抽象クラス。
 * 信号の中身の定義だったり、出力に対する信号だったりする。
 * </PRE>
 *
 */
public abstract class AbstractSignalData implements SignalDataIF, Cloneable, Serializable, HumanWordsIF {

	private static final long serialVersionUID = 1L;

	/** 定義となるOutputID */
	private OutputIdIF _id = null;
	/** 内部フラグ（欲求・記憶のインスタンス生成時のシグナルデータの場合のみに使用し、デフォルトは一覧化時にfalseで処理） */
	private Boolean _inner = false;
	/** 抽象状態の有無を示す。trueは抽象状態である */
	private boolean _abstract = false;
	/** 自身が合成データかどうかの判定フラグ */
	private boolean _synthetic = false;
	/** 自身のトリガーとなるフィールドのIDクラスを取得する。定義していない場合はnullとする。 */
	public abstract Class<?> getOutputIdClass();

	/**
	 * <PRE>
	 * コンストラクタ（IDクラスがDataSyntheticIFを実装していれば合成データとする）
	 * </PRE>
	 */
	public AbstractSignalData() {
		// getInterfaces lists only the interfaces declared directly on the id class, so an id
		// class that inherits DataSyntheticIF from a superclass leaves the flag false. The
		// abstract method runs inside this constructor, before any subclass fields are set, so it
		// must not rely on them.
		_synthetic = null != getOutputIdClass() && null != getOutputIdClass().getInterfaces() ?
				( Arrays.asList(getOutputIdClass().getInterfaces()).contains( DataSyntheticIF.class )  ? true : false ) : false;
	}

	/**
	 * 定義となるOutputID をセットする。
	 * @param oOutputId OutputID の実態
	 */
	public void setOutputId(OutputIdIF oOutputId) {
		_id = oOutputId;
	}
	/**
	 * 定義となるOutputID を返す。
	 * @return OutputID の実態
	 */
	public OutputIdIF getOutputId() {
		return _id;
	}
	/**
	 * 内部フラグ（欲求・記憶のインスタンス生成時のシグナルデータの場合のみに使用し、デフォルトは同定時にfalseで処理）をセットする。
	 * @param bInner true=内部で生成された信号、false=外部から取得された信号
	 */
	public void setInner(Boolean bInner) {
		_inner = bInner;
	}
	/**
	 * 内部フラグを返す
	 * @return true=内部で生成された信号、false=外部から取得された信号
	 */
	public Boolean getInner() {
		return _inner;
	}
	/**
	 * 連鎖有無を判定する。この実装では常に連鎖なしとする。
	 * @param targetSingalData 決定・同定された信号データ
	 * @return　true＝連鎖・より洗練されたデータへの変化有り、false＝連鎖なし
	 */
	public boolean isChain( SignalDataIF targetSingalData ) {
		return false;
	}
	/**
	 * 類似有無を判定する。
	 * @param targetSingalData 決定・同定された信号データ
	 * @return　true＝類似あり、false＝類似なし
	 */
	public boolean isLooklike(SignalDataIF targetSingalData) {
		return sameData(targetSingalData);
	}
	/**
	 * 自身が合成データかどうかのステータスを取得する。
	 * @return	true=合成データ、false=非合成データ
	 */
	public boolean isSynthetic() {
		return _synthetic;
	}
	/**
	 * このインスタンスの複製を返す。非推奨
	 */
	public AbstractSignalData copyInstance() {
		AbstractSignalData data = null;
		try {
			// Unless a subclass overrides clone, Object.clone makes a shallow copy that shares the
			// output id and field objects; on failure the trace is printed and null is returned.
			data = (AbstractSignalData)this.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * 中身が同じインスタンスか判定する。
	 * @param target 判定対象となるインスタンス
	 * @return true=同じ、false=異なる
	 */
	public boolean equals(Object target) {
		boolean bRet = super.equals(target);
		if(bRet) {
			return bRet;
		}
		if(null == target) {
			return false;
		}

		if ( target instanceof AbstractSignalData ) {
			// Equal output ids, or null on both sides, make two signal data equal regardless of
			// class, fields or INNER; subclasses add their own checks on top of this.
			AbstractSignalData data = (AbstractSignalData)target;
			//OutputIDの一致を持つ事象はすべて同じ事象であるとする
			bRet = null == _id
				? null == data.getOutputId() ? true : false
				: _id.equals(data.getOutputId());
		} else {
			bRet = false;
		}
		return bRet;
	}

	/**
	 * @see jp.co.elneren.ai.external.human.HumanWordsIF#getSupposingItSaysInMansWords()
	 */
	public String getSupposingItSaysInMansWords() {

		StringBuilder ret = new StringBuilder();
		ret.append("");
		return ret.toString();
	}
	public static List<Field> getFields(Class<?> clazz) {
		// Only fields declared on the class itself are scanned, not inherited ones; those marked
		// @SignalParts are made accessible and collected, and null is returned when no field
		// carries it.
		Field[] fields = clazz.getDeclaredFields();
		if ( null == fields ) {
			return null;
		}

		List<Field> fieldList = null;
		for ( Field field : fields ) {
			SignalParts partsAnno =
				field.getAnnotation( SignalParts.class );
			if ( partsAnno != null ) {
				field.setAccessible( true );
				if ( null == fieldList ) {
					fieldList = new ArrayList<Field>();
				}
				fieldList.add( field );
			}
		}
		return fieldList;
	}
	/**
	 * 信号データの引数を見て抽象データを返す。目的としては、内容が一致しているが出力が異なる場合の
	 * 抽象データの設定などを行うために生成される。
	 * @param targetSignalData 判定対象信号データ
	 * @return　自身と対象データの共通信号データ
	 */
	public SignalDataIF getAbstractData( SignalDataIF targetSignalData ) {

		// Only exactly the same class is generalised; a different class, a subclass included,
		// yields null.
		if (this.getClass().equals(targetSignalData.getClass())) {
			List<Field> fieldList =
				SignalFieldCache.getSignalFieldList( getClass() );
			if ( null == fieldList ) {
				return this;
			}
			try {
				boolean bAllFree = true;
				// newInstance needs a reachable no-argument constructor; if it fails, the
				// exception is printed and null is returned.
				SignalDataIF commonSignalData =
					(SignalDataIF)getClass().newInstance();
				//INNERが両方非nullで一致する場合のみ共通データに引き継ぐ
				if(null == _inner || null == targetSignalData.getInner() || !_inner.equals(targetSignalData.getInner())) {
					commonSignalData.setInner(null);
				} else {
					commonSignalData.setInner(_inner);
					bAllFree = false;
				}
				for ( Field field : fieldList ) {
					Object firstObj = field.get( this );
					Object secondObj = field.get( targetSignalData );
					// Example with fields a and b: (a=1,b=2) against (a=1,b=3) gives a=1 and b set
					// to b's free value, is marked abstract and is returned; if a also differed
					// and INNER was not carried over, nothing is shared and null is returned.
					if(null == firstObj && null == secondObj) {
						field.set(commonSignalData, null);
					} else {
						// Equal values are copied. A differing value is replaced by its free value
						// from SignalFieldCache.getSignalFieldFreeValue, and the result is marked
						// abstract.
						if(null != firstObj && firstObj.equals(secondObj)) {
							field.set(commonSignalData, firstObj);
							bAllFree = false;
						} else {
							Object freeValue =
								SignalFieldCache.getSignalFieldFreeValue( getClass(), field );
							field.set(commonSignalData, freeValue);
							//自身の抽象データ状態を示す値をtrueにする。
							commonSignalData.setAbstract(true);
						}
					}
				}
				// Null when INNER was not carried over and no field value was shared, so the
				// common data holds nothing but free values.
				return bAllFree ? null : commonSignalData;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 自身が抽象状態かどうかを示す値を設定する。
	 * @param bAbstract 抽象状態の有無 true=抽象状態、false=抽象状態ではない
	 */
	public void setAbstract(boolean bAbstract) {
		_abstract = bAbstract;
	}
	/**
	 * 自身が抽象状態かどうかを取得する。
	 * @return true=抽象状態、false=抽象状態ではない（本物）
	 */
	public boolean isAbstract() {
		return _abstract;
	}
	/**
	 * <PRE>
	 * 引数で渡された信号データを自身が包含しているかを判定する。
	 * ロジックは以下の通り。
	 *
	 * 1.引数がnullの場合
	 * 	＊false
	 *
	 * 2.引数の信号データと自身が同じデータの場合
	 * 	＊true
	 *
	 * 3.INNERが両方非nullで異なる場合
	 * 	＊false
	 *
	 * 4.引数の信号データと自身の信号データのクラスが異なる場合
	 * 	＊false
	 * 	　継承階層も考慮しない。
	 *
	 * 5.信号フィールドが定義されていない場合
	 * 	＊true
	 *
	 * 6.包含状態
	 * 	各フィールドで自身データ、引数データの抽象要素をチェックする。
	 * 		＊自身の値が抽象値のフィールドは、引数の値を問わず包含する
	 * 		＊それ以外のフィールドは、引数の値が自身の値または抽象値であれば包含する
	 * 		＊すべてのフィールドが包含されればtrue
	 * </PRE>
	 * @param signalData　対象信号データ
	 * @return　true=包含該当、false=非該当
	 */
	public boolean isFulfilled(SignalDataIF signalData) {
		//対象データがnullの場合
		if(null == signalData) {
			return false;
		}
		//自身と対象データが同一の場合
		if(this.sameData(signalData)) {
			return true;
		}
		//INNERが両方非NULLで異なる場合
		if(null == _inner || null == signalData.getInner() || _inner.equals(signalData.getInner())) {
			//OK
		} else {
			return false;
		}
		// Example with free value F: the receiver (F,2) accepts (5,2) and (5,F) but rejects (5,3);
		// the receiver (5,2) accepts (F,2) but rejects (6,2).
		if (this.getClass().equals(signalData.getClass())) {
			List<Field> fieldList =
				SignalFieldCache.getSignalFieldList( getClass() );
			if ( null == fieldList ) {
				return true;
			}
			try {
				for ( Field field : fieldList ) {
					//自身の値を取得
					Object firstObj = field.get( this );
					Object freeValue =
						SignalFieldCache.getSignalFieldFreeValue( getClass(), field );
					if(null == freeValue) {
						// The throw is caught by the catch below, so a field without a free value
						// makes the call print the trace and return false.
						throw new UnsupportedOperationException("[field name]+"
								+ "FreeValueReturn method doesn't exist.");
					}
					//自身の抽象値と自身の値が一致する場合
					if(freeValue.equals(firstObj)) {
						continue;
					}
					Object secondObj = field.get( signalData );
					//自身の抽象値と引数値と、自身の値が一致しない
					if(!freeValue.equals(secondObj) && (null == firstObj ? null != secondObj : !firstObj.equals(secondObj))) {
						return false;
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * 値として同じ情報かどうかを判断する。
	 * 
	 * 判定ロジックは以下の通り
	 * 1.ひとつでも異なる値があれば異なる判定とする
	 * 2.異なる仕様であれば異なる判定とする（仕様が自身に全内容を含んでいる場合も異なる判定。
	 * 	 それをtrue扱いにすると、同一の判断ができなくなるため。）
	 * 3.INNERが異なる場合は、異なる判定とする（opidが同じでも異なるデータ）
	 * 
	 * @param signalData 判定対象の信号データ
	 * @return true=同じデータ、false=異なるデータ
	 */
	public boolean sameData(SignalDataIF signalData) {
		//対象データがnullの場合
		if(null == signalData) {
			return false;
		}
		//自身と対象データが同一の場合
		if(this == signalData) {
			return true;
		}
		//INNERが異なる場合
		if((null == _inner && null == signalData.getInner()) ||
				(null != _inner || null == signalData.getInner()) && _inner.equals(signalData.getInner())) {
			//OK
		} else {
			// Reached unless both INNER values are null or they are equal, so a null on only one
			// side counts as different, unlike isFulfilled, where a null INNER on either side
			// passes.
			return false;
		}
		if (getClass().equals(signalData.getClass())) {
			List<Field> fieldList =
				SignalFieldCache.getSignalFieldList( getClass() );
			if ( null == fieldList ) {
				return true;
			}
			try {
				// Each listed field must be equal by equals, or null on both sides; the first
				// difference returns false.
				for ( Field field : fieldList ) {
					
					Object firstObj = field.get( this );
					Object secondObj = field.get( signalData );
					//nullの場合
					if(null == firstObj && null == secondObj) {
						continue;
					//値が異なる場合
					} else if(!firstObj.equals(secondObj)) {
						return false;
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * このクラスのハッシュ値
	 * @return　ハッシュ値
	 */
	public int hashCode() {
		// Every instance hashes to 0, so hash-based collections follow the id-based equals and
		// place all instances in one bucket.
		return 0;
	}
	/**
	 * INNERが未確定、あるいはいずれかのフィールドが抽象値である場合に抽象状態と判定する。
	 * @return　true=抽象要素を含む、false=抽象要素を含まない（信号フィールドが未定義の場合もfalse）
	 */
	public boolean isDeepAbstract() {
		List<Field> fieldList =
				SignalFieldCache.getSignalFieldList( getClass() );
		// The field-list check runs before the INNER check, so a class with no signal fields
		// reports false even when INNER is null.
		if ( null == fieldList ) {
			return false;
		}
		try {
			//INNERが未確定の場合は抽象状態とする
			if(null == _inner) {
				return true;
			}
			for ( Field field : fieldList ) {
				// Scanning stops at the first field whose value equals its free value.
				Object freeValue = SignalFieldCache.getSignalFieldFreeValue( getClass(), field );
				Object value = field.get( this );
				if(!freeValue.equals(value)) {
					continue;
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
