/*
 * Caches two reflection lookups in static maps that threads share: the SignalParts-annotated
 * fields of a class, made accessible, and the result of a static no-argument method named after a
 * field plus "FreeValueReturn". Each lookup checks its map under that map's lock, does the
 * reflection outside it, and then stores the result under the lock again, so concurrent first
 * calls may each compute and the last store stands.
 */
package jp.co.elneren.ai.core.cache;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elneren.ai.interfaces.SignalParts;

public class SignalPartsReflectionCache {

	private static Map<String, List<Field>> fieldCache = new HashMap<String, List<Field>>();

	private static Map<String, Object> freeValueCache = new HashMap<String, Object>();

	public static List<Field> getSignalPartsFields(Class<?> clazz) {
		// Keyed by fully qualified name, so same-named classes in different packages stay apart.
		String className = clazz.getName();

		synchronized (fieldCache) {
			// containsKey is used instead of a null check because a class with no annotated fields
			// is cached as null.
			if (fieldCache.containsKey(className)) {
				return fieldCache.get(className);
			}
		}

		Field[] fields = clazz.getDeclaredFields();
		if(fields == null){
			return null;
		}

		List<Field> resultList = null;
		for (Field field : fields) {
			SignalParts signalPart = field.getAnnotation(SignalParts.class);
			if (signalPart != null) {
				field.setAccessible(true);
				if(resultList == null)
					resultList = new ArrayList<Field>();
				resultList.add(field);
			}
		}

		synchronized (fieldCache) {
			fieldCache.put(className, resultList);
		}

		return resultList;
	}

	public static Object getFreeValue(Class<?> clazz, Field field)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		String className = clazz.getName();
		String fieldName = field.getName();
		String key = className + "." + fieldName;

		synchronized (freeValueCache) {
			if (freeValueCache.containsKey(key)) {
				return freeValueCache.get(key);
			}
		}

		// For a field named speed this finds speedFreeValueReturn(); invoking with a null target
		// works only when the method is static.
		Method method = clazz.getMethod(field.getName() + "FreeValueReturn");
		Object returnObj = method.invoke(null);

		synchronized (freeValueCache) {
			freeValueCache.put(key, returnObj);
		}

		return returnObj;
	}

}
