/*
 * Plain unchecked exception carrying only a message.
 */
package com.norvania.dianju.sdk.other;

/**
 * 数据解析异常. Unchecked, since parseResponse declares nothing.
 */
public class DataParseException extends RuntimeException {

	public DataParseException(String msg) {
		super(msg);
	}
}
