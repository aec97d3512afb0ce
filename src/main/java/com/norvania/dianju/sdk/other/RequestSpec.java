/*
 * Abstract base with one method, toHttpEntity, which each concrete request type implements to
 * produce its HTTP body.
 */
package com.norvania.dianju.sdk.other;

import org.apache.http.HttpEntity;

/**
 * A request the dispatcher can send: its body as an HTTP entity (null when it cannot be built).
 */
public abstract class RequestSpec {

	public abstract HttpEntity toHttpEntity();
}
