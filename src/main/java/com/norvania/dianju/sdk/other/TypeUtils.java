/*
 * Static helpers that reduce a reflected generic Type to a concrete class. getRawType
 * canonicalizes first and then takes the raw class of a parameterized type. For example,
 * List<AdInfo> gives List.class, and a variable declared as T extends View gives View.class.
 */
package com.norvania.dianju.sdk.other;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Type helpers for ResponseHandler and JsonSerializer.
 */
class TypeUtils {

	/**
	 * A type variable or wildcard becomes its (first upper) bound; other types are returned as
	 * they are.
	 */
	static Type canonicalize(Type type) {
		if (type instanceof TypeVariable) {
			// The recursion also handles a variable bounded by another variable; an unbounded
			// variable ends at Object.
			return canonicalize(((TypeVariable<?>) type).getBounds()[0]);
		}
		if (type instanceof WildcardType) {
			return canonicalize(((WildcardType) type).getUpperBounds()[0]);
		}
		return type;
	}

	static Class<?> getRawType(Type type) {
		type = canonicalize(type);
		if (type instanceof ParameterizedType) {
			return (Class<?>) ((ParameterizedType) type).getRawType();
		}
		// Any other Type, such as a generic array type, falls back to Object.class.
		return type instanceof Class ? (Class<?>) type : Object.class;
	}
}
