/*
 * Saves a list of objects into a private SharedPreferences file named by the key and rebuilds them
 * by reflection. Each non-null field of a supported type becomes one entry keyed
 * "fieldName:hashCode" of its object; load groups entries by that hash and fills a fresh instance
 * for each group.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedPrefsListStore extends ListStore {

	/**
	 * Maps each field declared by the value's own class, not inherited ones, to its current value;
	 * returns null for a null value.
	 */
	public static Map<String, Object> toFieldMap(Object value) {
		Map<String, Object> map = null;
		if (value != null) {
			Field[] fields = value.getClass().getDeclaredFields();
			if (fields != null) {
				map = new HashMap<String, Object>();
				for (Field field : fields) {
					field.setAccessible(true);
					try {
						map.put(field.getName(), field.get(value));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return map;
	}

	/**
	 * clazz needs an accessible no-argument constructor. An object with a stored field that clazz
	 * lacks is dropped, and list order follows HashMap iteration, not the order in which values
	 * were saved.
	 */
	@SuppressWarnings({ "unused", "unchecked", "rawtypes" })
	public <T> List<T> load(Context context, String key, Class<T> clazz,
			Object... refs) {
		List<T> list = new ArrayList<T>();
		SharedPreferences preferences = context.getSharedPreferences(key, 0);
		Map<String, ?> stored = preferences.getAll();
		Map<String, HashMap<String, Object>> maps = new HashMap<String, HashMap<String, Object>>();
		// keys are stored as "fieldName:objectHash"
		for (String storedKey : stored.keySet()) {
			String[] parts = storedKey.split(":");
			// Keys that do not split into exactly two parts at the colon are skipped.
			if (parts != null && parts.length == 2) {
				String fieldName = parts[0];
				String hash = parts[1];
				Object v = stored.get(storedKey);
				HashMap<String, Object> map = maps.get(hash);
				if (map == null) {
					map = new HashMap<String, Object>();
					maps.put(hash, map);
				}
				map.put(fieldName, v);
			}
		}

		for (HashMap<String, Object> kvs : maps.values()) {
			try {
				try {
					T v = clazz.newInstance();
					for (String fname : kvs.keySet()) {
						Object fval = kvs.get(fname);
						Field f = v.getClass().getDeclaredField(fname);
						if (f != null) {
							f.setAccessible(true);
							f.set(v, fval);
						}
					}
					list.add(v);
				} catch (IllegalAccessException e) {
				}
			} catch (InstantiationException e) {
				DebugLog.logError(this, e.getMessage());
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			}
		}
		return list;
	}

	@Override
	public boolean save(Context context, String key, List<?> values, Object... refs) {
		SharedPreferences preferences = context.getSharedPreferences(key, 0);
		SharedPreferences.Editor edit = preferences.edit();
		// Everything previously stored under this key is cleared first, so the new list replaces
		// the old one entirely.
		edit.clear();

		for (Object value : values) {
			Map<String, Object> fields = toFieldMap(value);
			if (fields != null) {
				for (String name : fields.keySet()) {
					Object v = fields.get(name);
					if (v != null) {
						Class clazz = v.getClass();
						// Values with equal hashCode share a suffix, so load merges them into one
						// object; an object with name="a" and hashCode 42 yields the key
						// "name:42".
						String newKey = name + ":" + value.hashCode();
						// Only Long, String, Integer, Boolean and Float values are stored; fields
						// of any other type are dropped.
						if (clazz.isAssignableFrom(Long.class)) {
							edit.putLong(newKey, (Long) v);
						} else if (clazz.isAssignableFrom(String.class)) {
							edit.putString(newKey, (String) v);
						} else if (clazz.isAssignableFrom(Integer.class)) {
							edit.putInt(newKey, (Integer) v);
						} else if (clazz.isAssignableFrom(Boolean.class)) {
							edit.putBoolean(newKey, (Boolean) v);
						} else if (clazz.isAssignableFrom(Float.class)) {
							edit.putFloat(newKey, (Float) v);
						}
					}
				}
			}
		}
		return edit.commit();
	}

}
