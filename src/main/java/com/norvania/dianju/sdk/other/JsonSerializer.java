/*
 * Converts objects to JSON text and back by reflection over annotated fields. toJson walks the
 * object through toJsonObject and toJsonValue, recursing into lists and nested objects. fromJson
 * parses with JSONTokener, and fromJsonValue builds the target from its declared generic type,
 * creating classes through their no-argument constructor. Failures are handled differently in each
 * direction: writing logs the error and returns null, while reading throws DataParseException.
 */
package com.norvania.dianju.sdk.other;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Maps @JsonField fields (of the class and all its superclasses) to JSON and back. Null fields are
 * left out; on reading, only the keys present are set, so field defaults survive.
 */
public class JsonSerializer {

	/**
	 * Returns null when the object cannot be written.
	 */
	public String toJson(Object obj) {
		try {
			// A null obj makes toJsonObject throw NullPointerException, which the catch turns into
			// a null result.
			return toJsonObject(obj).toString();
		} catch (Exception e) {
			DebugLog.logException(this, e, "toJson");
			return null;
		}
	}

	/**
	 * A null json gives null; malformed json throws DataParseException.
	 */
	public Object fromJson(String json, Type type) {
		if (json == null) {
			return null;
		}
		try {
			// nextValue yields a JSONObject, JSONArray, String, Number, Boolean or
			// JSONObject.NULL, so the text "null" also gives null. Any mismatch between the JSON
			// shape and the type, such as a ClassCastException, becomes DataParseException.
			return fromJsonValue(new JSONTokener(json).nextValue(), type);
		} catch (Exception e) {
			throw new DataParseException(e.getMessage());
		}
	}

	private JSONObject toJsonObject(Object obj) throws Exception {
		JSONObject json = new JSONObject();
		// Walks from the runtime class up to, but not including, Object, so inherited fields are
		// written too. If two levels share a key, the superclass is written later and its put
		// overwrites the subclass value.
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				JsonField jsonField = field.getAnnotation(JsonField.class);
				// Static fields are skipped even when annotated.
				if (jsonField != null && !Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					Object value = field.get(obj);
					if (value != null) {
						json.put(jsonField.name(), toJsonValue(value));
					}
				}
			}
		}
		return json;
	}

	private Object toJsonValue(Object value) throws Exception {
		if (value instanceof List) {
			JSONArray array = new JSONArray();
			for (Object item : (List<?>) value) {
				// Null list items are written as JSON null, so item positions are kept.
				array.put(item == null ? JSONObject.NULL : toJsonValue(item));
			}
			return array;
		}
		// Strings, numbers and booleans pass through unchanged. Every other value is written as a
		// nested object of its own annotated fields.
		if (value instanceof String || value instanceof Number || value instanceof Boolean) {
			return value;
		}
		return toJsonObject(value);
	}

	private Object fromJsonValue(Object value, Type type) throws Exception {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		Class<?> raw = TypeUtils.getRawType(type);
		if (raw == String.class) {
			// Any JSON value asked for as a String becomes its text, e.g. 42 gives "42" and a
			// nested object gives its JSON text.
			return value.toString();
		}
		// Numbers sent as strings are accepted too.
		if (raw == Integer.class || raw == int.class) {
			// Examples: " 7" gives 7, and 7.9 gives 7 because intValue truncates. A non-numeric
			// string throws NumberFormatException, which surfaces as DataParseException.
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
		}
		if (List.class.isAssignableFrom(raw)) {
			JSONArray array = (JSONArray) value;
			Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(fromJsonValue(array.get(i), itemType));
			}
			return list;
		}
		// For every other type the value must be a JSON object; anything else fails the cast.
		JSONObject json = (JSONObject) value;
		// A no-argument constructor is required, but it may be private because of setAccessible.
		Constructor<?> constructor = raw.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object result = constructor.newInstance();
		for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				JsonField jsonField = field.getAnnotation(JsonField.class);
				// Only keys present in the JSON are applied, so absent fields keep whatever the
				// constructor set.
				if (jsonField != null && !Modifier.isStatic(field.getModifiers()) && json.has(jsonField.name())) {
					Object fieldValue = fromJsonValue(json.get(jsonField.name()), field.getGenericType());
					// A JSON null leaves a primitive field at its default.
					if (fieldValue != null || !field.getType().isPrimitive()) {
						field.setAccessible(true);
						field.set(result, fieldValue);
					}
				}
			}
		}
		return result;
	}
}
