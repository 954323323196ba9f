/*
 * A mutable holder with two Object slots. Code can pass it by reference and let a callee replace
 * or read back values, as with out-parameters. The constructors can pre-fill the slots with a
 * boxed zero, false or an empty HashMap. The typed getters cast and unbox a slot, and the map
 * methods treat slot 1 as a Map, locking on that map object.
 */
package jp.co.elneren.ai.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 複数種類の参照用オブジェクトの情報を持つことができるクラス。
 *
 */
public class ReferenceObject {

	/**
	 * Slot 1. It is used by set/get, the typed accessors without a suffix, and the map methods.
	 */
	private Object _obj1 = null;
	/**
	 * Slot 2. It is used only by the accessors ending in 2.
	 */
	private Object _obj2 = null;

	public ReferenceObject() {
	}

	/**
	 * Only Map.class, Long.class, Boolean.class and Integer.class pre-fill the slot. Any other
	 * class, including HashMap.class, leaves it null.
	 */
	public ReferenceObject(Class<?> c) {
		if ( c == Map.class ){
			_obj1 = new HashMap<Object, Object>();
		}else{
			if ( c == Long.class ){
				_obj1 = new Long(0);
			}else if ( c == Boolean.class ){
				_obj1 = new Boolean(false);
			}else if ( c == Integer.class ){
				_obj1 = new Integer(0);
			}
		}
	}

	/**
	 * Fills slot 1 from c1 and slot 2 from c2 independently, using the same four-way choice as the
	 * single-class constructor.
	 */
	public ReferenceObject(Class<?> c1, Class<?> c2) {
		if ( c1 == Map.class ){
			_obj1 = new HashMap<Object, Object>();
		}else{
			if ( c1 == Long.class ){
				_obj1 = new Long(0);
			}else if ( c1 == Boolean.class ){
				_obj1 = new Boolean(false);
			}else if ( c1 == Integer.class ){
				_obj1 = new Integer(0);
			}
		}

		if ( c2 == Map.class ){
			_obj2 = new HashMap<Object, Object>();
		}else{
			if ( c2 == Long.class ){
				_obj2 = new Long(0);
			}else if ( c2 == Boolean.class ){
				_obj2 = new Boolean(false);
			}else if ( c2 == Integer.class ){
				_obj2 = new Integer(0);
			}
		}
	}

	public void set(Object obj){
		this._obj1 = obj;
	}
	public Object get(){
		return this._obj1;
	}

	public void set2(Object obj){
		this._obj2 = obj;
	}
	public Object get2(){
		return this._obj2;
	}


	/**
	 * The slot must already hold a Long. A null slot throws NullPointerException and any other
	 * type throws ClassCastException. The int and boolean accessors follow the same rule.
	 */
	public long longValue(){
		return ((Long)this._obj1).longValue();
	}
	public void setLongValue(Long obj){
		this._obj1 = obj;
	}
	public long longValue2(){
		return ((Long)this._obj2).longValue();
	}
	public void setLongValue2(Long obj){
		this._obj2 = obj;
	}
	public int intValue(){
		return ((Integer)this._obj1).intValue();
	}
	public void setIntValue(Integer obj){
		this._obj1 = obj;
	}
	public int intValue2(){
		return ((Integer)this._obj2).intValue();
	}
	public void setIntValue2(Integer obj){
		this._obj2 = obj;
	}
	public boolean booleanValue(){
		return ((Boolean)this._obj1).booleanValue();
	}
	public void setBooleanValue(Boolean obj){
		this._obj1 = obj;
	}
	public boolean booleanValue2(){
		return ((Boolean)this._obj2).booleanValue();
	}
	public void setBooleanValue2(Boolean obj){
		this._obj2 = obj;
	}

	//////////////////////////////
	//      MAPメソッド          //
	//////////////////////////////
	/**
     * Mapインスタンスに対して、putします
     */
    public void put(Object key, Object value) {
    	// The lock is the map object in slot 1. Calls through this holder are therefore serialized
    	// only while slot 1 keeps the same map, and slot 1 must be non-null before this call.
    	synchronized (_obj1) {
			Map<Object, Object> map = (Map<Object, Object>)this._obj1;
			map.put(key, value);
		}
    }

    /**
     * This keyed overload reads from the map, whereas get() without arguments returns slot 1
     * itself.
     */
    public Object get(Object key){
    	synchronized (_obj1) {
			Map<Object, Object> map = (Map<Object, Object>)this._obj1;
			return map.get(key);
		}
    }

    /**
     * <pre>
     * 同一判定を行います。
     * this._objのオブジェクト同士を比較し、判定します。
     * </pre>
     */
    public boolean equals(final Object targetObj) {
    	//---> 自身に対して比較 => true を返却。
    	if ( this == targetObj ) {
    		return true;

    	//---> ReferenceObject以外(NULL含む)との比較 => false を返却
    	}else if ( !(targetObj instanceof ReferenceObject) ) {
    		return false;

    	//---> ReferenceObjectとの比較
    	} else {
    		ReferenceObject target = (ReferenceObject)targetObj;
    		boolean bObj1 = false;
    		// Comparison is null-safe: two null slots count as a match.
    		if ( this.get() == null ){
    			bObj1 = target.get() == null;
    		}else{
    			bObj1 = this.get().equals( target.get() );
    		}
    		boolean bObj2 = false;
    		if ( this.get2() == null ){
    			bObj2 = target.get2() == null;
    		}else{
    			bObj2 = this.get2().equals( target.get2() );
    		}

    		// Two holders are equal only when both slots match by their own equals.
    		if ( bObj1 && bObj2 ){
    			return true;
    		}else{
    			return false;
    		}
    	}
    }

}
