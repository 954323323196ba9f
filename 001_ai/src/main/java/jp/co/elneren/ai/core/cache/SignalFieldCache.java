package jp.co.elneren.ai.core.cache;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.signal.AbstractSignalData;

/**
 * Field cache and field free data cache.
 * フィールドのキャッシュとフィールドフリーデータのキャッシュです。
 * 
 */
public class SignalFieldCache {
	
	private static Map<String, List<Field>> _signalFieldMap = new HashMap<String, List<Field>>();
	private static Map<String, Object> _fieldFreeValueMap = new HashMap<String, Object>();
	
	/**
	 * Get the list of member fields of the signal class.
	 * シグナルクラスのメンバフィールドのリストを得る。
	 */
	public static List<Field> getSignalFieldList(Class<?> clazz) {
		String key = clazz.getName();
		// The lock is released while the fields are read, so two threads may both compute the
		// list. The later put replaces the earlier one.
		synchronized(_signalFieldMap) {
			if (_signalFieldMap.containsKey(key)) {
				return _signalFieldMap.get(key);
			}
		}
		List<Field> fieldList = AbstractSignalData.getFields(clazz);
		// A null result is not cached, so the next call tries again.
		if (fieldList == null) {
			return null;
		}
		synchronized(_signalFieldMap) {
			_signalFieldMap.put(key, fieldList);
		}
		return fieldList;
	}

	/**
	 * Get the free value of the field.
	 * フィールドのFree値を得る。
	 */
	public static Object getSignalFieldFreeValue(Class<?> clazz, Field field) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		String key1 = clazz.getName();
		String key2 = field.getName();
		// Key is the class name plus field name, e.g. "a.Foo" and "bar" give "a.Foo.bar".
		String key = key1 + "." + key2;
		synchronized(_fieldFreeValueMap) {
			// containsKey is used, so a cached null free value is returned without calling the
			// method again.
			if (_fieldFreeValueMap.containsKey(key)) {
				return _fieldFreeValueMap.get(key);
			}
		}
		// Needs a public method named after the field plus "FreeValueReturn", e.g. field "color"
		// needs colorFreeValueReturn(). If it is absent, NoSuchMethodException propagates.
		Method method = clazz.getMethod(field.getName()+"FreeValueReturn");
		// A null receiver means the method must be static. It is called with no arguments.
		Object freeValue = method.invoke(null, null);
		synchronized(_fieldFreeValueMap) {
			_fieldFreeValueMap.put(key, freeValue);
		}
		return freeValue;
	}
}
