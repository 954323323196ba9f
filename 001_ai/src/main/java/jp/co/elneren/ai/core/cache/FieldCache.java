/*
 * Memoizes two reflective lookups in static maps shared by all callers: the field list that
 * AbstractSignalData.getFields builds for a class, and the value returned by a per-field static
 * method named after the field. Each method checks its map under a lock, does the reflective work
 * outside the lock, then stores the result under the lock again.
 */
package jp.co.elneren.ai.core.cache;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.core.signal.AbstractSignalData;

/**
 * フィールドのキャッシュクラス
 *
 */
public class FieldCache {

	private static Map<String, List<Field>> fieldListCache = new HashMap<String, List<Field>>();
	
	private static Map<String, Object> freeValueCache = new HashMap<String, Object>();
	
	/**
	 * クラスに定義されているフィールドを取得する
	 * 
	 * @param c
	 * @return フィールドリスト
	 */
	public static List<Field> getCachedFields(Class<?> c) {
		// Keyed by fully qualified name, so same-named classes in different packages stay apart.
		String className = c.getName();
		synchronized (fieldListCache) {
			if (fieldListCache.containsKey(className)) {
				return fieldListCache.get(className);
			}
		}
		List<Field> fields = AbstractSignalData.getFields(c);
		// A null field list is returned without being stored, so the lookup runs again on the next
		// call for that class.
		if (fields == null) return null;
		synchronized (fieldListCache) {
			fieldListCache.put(className, fields);
		}
		return fields;
	}
	
	/**
	 * 任意フィールドの定数を取得する
	 * 
	 * @param clazz
	 * @param field
	 * @return フィールドの定数値
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException 
	 */
	public static Object getFreeValue(Class<?> clazz, Field field) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		String className = clazz.getName();
		String fieldName = field.getName();
		String key = className + "." + fieldName;
		synchronized (freeValueCache) {
			if (freeValueCache.containsKey(key)) {
				return freeValueCache.get(key);
			}
		}
		// For a field named speed the method looked up is speedFreeValueReturn. getMethod finds
		// only public methods, and invoking with a null receiver needs the method to be static and
		// take no parameters.
		Method method = clazz.getMethod(field.getName() + "FreeValueReturn");  
		Object freeValue = method.invoke(null); 
		synchronized (freeValueCache) {
			freeValueCache.put(key, freeValue);
		}
		return freeValue;
	}
	
}
