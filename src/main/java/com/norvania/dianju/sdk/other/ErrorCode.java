/*
 * Each constant pairs a code from 2000 to 2005 with a user-facing Chinese message; both fields are
 * public and not final.
 */
package com.norvania.dianju.sdk.other;

/**
 * Error codes handed to the host's listeners. The local codes mirror ResultCode 2000-2003.
 */
public enum ErrorCode {

	UNKOWN(2000, "未知异常。"),
	NETWORK_DISCONNECTED(2001, "网络异常，请检查网络连接。"),
	NET_IO_ERROR(2002, "连接服务器异常。"),
	PARSE_DATA_ERROR(2003, "网络数据异常。"),
	RESPONSE_ERROR(2004, "服务器返回错误。"),
	NO_AD_DATA(2005, "没有广告。");

	public int code;

	public String message;

	ErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
