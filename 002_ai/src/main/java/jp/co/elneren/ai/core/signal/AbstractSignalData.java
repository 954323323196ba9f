/*
 * Base for signal data whose identity is its output id plus an inner flag; equals and hashCode use
 * only these two. Subclasses mark comparable fields with @SignalParts and give each one a static
 * method named after the field plus FreeValueReturn, which yields that field's wildcard value.
 * getAbstractData builds a generalized instance that keeps shared field values and puts wildcards
 * where two instances differ. isFulfilled tests whether another instance satisfies this one,
 * treating wildcard fields as matching anything.
 */
package jp.co.elneren.ai.core.signal;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import jp.co.elneren.ai.external.human.HumanWordsIF;
import jp.co.elneren.ai.interfaces.SignalParts;
import jp.co.elneren.ai.interfaces.output.OutputIdIF;

/**
 * 信号の情報。
 * 
 *
 */
public abstract class AbstractSignalData implements Serializable, Cloneable, SignalDataIF, HumanWordsIF {
	
	/** シリアル */
	private static final long serialVersionUID = 1L;
	/**
	 * 出力対象ID
	 */
	private OutputIdIF _id = null;

	/** 内部処理で使う内部信号 かどうか */
	private boolean _inner = false;
	
	/** conditionSetにおいてAbstractであるか */
	private boolean _abstract = false;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract Class<?> getOutputIdClass();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOutputId(final OutputIdIF oiif) {
		_id = oiif;
	}
	
	/**
	 * 出力情報を取得します。
	 * 
	 * @return 出力情報
	 */
	@Override
	public OutputIdIF getOutputId() {
		return _id;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setInner(final boolean inner) {
		_inner = inner;
	}

	/**
	 * 内部処理で使う内部信号かどうかを返します。
	 * 
	 * @return	内部処理で使う内部信号 かどうか
	 */
	@Override
	public boolean isInner() {
		return _inner;
	}
	
	/**
	 * chain状態かどうかを返します。ここでは常にfalse。
	 *  @return chain状態
	 */
	@Override
	public boolean isChain(final SignalDataIF sdif) {
		return false;
	}
	
	/**
	 * 似た状態かどうかを返す
	 * 
	 * デフォルト実装では同値かどうか
	 * 
	 * @param sdif 比較対象
	 * @return 似た状態かどうか
	 */
	@Override
	public boolean isLooklike(SignalDataIF sdif) {
		return equals(sdif);
	}
	
	/**
	 * instance copy
	 * 
	 * @return AbstractSignalData new clone instance
	 */
	@Override
	public AbstractSignalData copyInstance() {

		AbstractSignalData asd = null;
		
		try {
			// This is a shallow clone; on failure the stack trace is printed and null is returned.
			asd = (AbstractSignalData)this.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return asd;
	}
	
	/**
	 * 同値性を求めます。
	 * 
	 * 出力IDと内部信号フラグが等しければ同値。
	 * 
	 */
	@Override
	public boolean equals(Object obj) {
		
		// Identity short-circuits. Otherwise only instanceof is checked, so instances of different
		// subclasses are equal when their output id and inner flag match.
		boolean result = super.equals(obj);
		
		if(result) {
			return result;
		} else {
			if(obj == null) return false;
			if(obj instanceof AbstractSignalData) {
				AbstractSignalData adif = (AbstractSignalData)obj;
				boolean ret1 = false;
				boolean ret2 = false;
				
				if(_id == null) {
					if(adif.getOutputId() == null) {
						ret1 = true;
					}
				} else {
					if(_id.equals(adif.getOutputId())) {
						ret1 = true;
					}
				}
				
				if(_inner == adif.isInner()) {
					ret2 = true;
				}
				
				return ret1 && ret2;
				
			} else {
				return false;
			}
		}
	}
	
	/**
	 * equalsと整合するハッシュ値を返します。
	 */
	@Override
	public int hashCode() {
		int h = (_id == null) ? 0 : _id.hashCode();
		// Combines the same two values that equals compares, so equal objects hash alike; the
		// abstract flag plays no part in either.
		return 31 * h + (_inner ? 1 : 0);
	}
	
	/**
	 * 人の言葉に翻訳して返す
	 * 
	 * @return 空文字
	 */
	@Override
	public String getSupposingItSaysInMansWords() {
		return "";	
	}
	
	/**
	 * 自由度
	 * 
	 * SignalPartsのフィールドで一致するものは値を、異なるものは自由値を持つ抽象データを返します。
	 * 一致するものと異なるものの両方がなければnull。
	 */
	@Override
	public SignalDataIF getAbstractData(SignalDataIF sdif) {
		
		// Only instances of the exact same runtime class are generalized. getDeclaredFields then
		// sees that class's own fields, not inherited ones.
		if(getClass().equals(sdif.getClass())) {
			
			//get all Field
			Field fields[] = this.getClass().getDeclaredFields();
			
			boolean adf =true;
			boolean insidf =true;
			
			SignalDataIF retSdif = null;
			
			try {
				for(Field f: fields) {
					SignalParts sp = f.getAnnotation(SignalParts.class);
					if(sp == null) continue;
					f.setAccessible(true);
					Object o0 = f.get(this);
					Object o1 = f.get(sdif);
					
					//Abstractがまだ生成されていないなら生成
					if(retSdif == null) {
						// Created lazily through the no-argument constructor, so a class with no
						// annotated fields never builds one.
						retSdif = (SignalDataIF)this.getClass().newInstance();
					}
					// Equal values are copied. A differing field gets its static wildcard, found
					// by reflection and invoked with a null target, and the result is marked
					// abstract.
					if(o0.equals(o1)) {
						insidf = false;
						f.set(retSdif, o0);
					} else {
						adf = false;
						Method m = this.getClass().getMethod(f.getName()+"FreeValueReturn");
						Object ao = m.invoke(null);
						f.set(retSdif, ao);
						retSdif.setAbstract(true);						
					}
				}
			}catch (Exception e) {
				// Any reflection failure, such as a missing wildcard method, yields null.
				e.printStackTrace();
				return null;
			}
			
			// A result is returned only when at least one field matched and at least one differed.
			// With field a equal and field b different, both flags end false. If all fields are
			// equal, or there are no annotated fields, a flag stays true and null is returned.
			if(!(adf || insidf)) {
				return retSdif;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * conditionSetにおいてAbstractであるか
	 * 
	 * 基本falseはここでは未対応
	 */
	@Override
	public void setAbstract(final boolean abstruct) {
		_abstract = abstruct;
	}	
	
	/**
	 * conditionSetにおいてAbstractであるか
	 * 
	 * 基本falseはここでは未対応
	 */
	@Override
	public boolean isAbstract() {
		return _abstract;
	}	
	
	/**
	 * sdifによってこのobjectの条件が満たされるか否か。
	 * 自由値のフィールドはどんな値でも満たされるとする。
	 */
	@Override
	public boolean isFulfilled(SignalDataIF sdif) {
		
		// Equal objects satisfy each other outright, before any field is inspected.
		boolean ie = this.equals(sdif);
		
		if(ie) {
			return true;
		} else if(this.getClass().equals(sdif.getClass())) {
			
			//get all Field
			Field fields[] = this.getClass().getDeclaredFields();
			
			if(fields == null) {
				return false;
			}
			
			try {
				for(Field f: fields) {
					SignalParts sp = f.getAnnotation(SignalParts.class);
					if(sp == null) continue;
					f.setAccessible(true);
					Object o0 = f.get(this);
					Object fre = null;
					Method m = this.getClass().getMethod(f.getName()+"FreeValueReturn");
					fre = m.invoke(null);
					if(fre == null) {
						// This exception is caught below and, like any reflection error, turns
						// into false.
						throw new UnsupportedOperationException("[field name]+FreeValueReturn method doesn't exist.");
					}

					// A field that already holds its wildcard in this object accepts any value in
					// the other.
					if(fre.equals(o0)) {
						continue;
					}
					
					Object fieldObj = f.get(sdif);
					
					// Otherwise the other's field passes when it is the wildcard or equals this
					// field, comparing null-safely. One failing field rejects the whole object.
					if(fre.equals(fieldObj) ||
							(o0 == null ? fieldObj == null : o0.equals(fieldObj))) {	
						continue;
					} else {
						return false;
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			
			return true;
			
		} else {
			return false;
		}
	}	
}
