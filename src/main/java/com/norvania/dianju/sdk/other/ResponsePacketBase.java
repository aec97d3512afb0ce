/*
 * Abstract holder for a reply. setResponseData stores the raw body in a protected field that
 * parseResponse in subclasses reads, so it must be called first. getContent returns a string
 * defined by each subclass.
 */
package com.norvania.dianju.sdk.other;

/**
 * A server reply: the dispatcher stores the raw HTTP body, then parseResponse decodes it.
 */
public abstract class ResponsePacketBase {

	protected byte[] responseData;

	public void setResponseData(byte[] responseData) {
		this.responseData = responseData;
	}

	public abstract void parseResponse();

	public abstract String getContent();
}
