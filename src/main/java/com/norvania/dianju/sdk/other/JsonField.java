/*
 * Runtime-retained field annotation whose name() gives the JSON key. JsonSerializer reads it by
 * reflection, which only works because of RUNTIME retention.
 */
package com.norvania.dianju.sdk.other;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON key of a payload field; JsonSerializer reads and writes only fields that carry it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
	String name();
}
