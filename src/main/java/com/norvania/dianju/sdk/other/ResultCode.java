/*
 * Result codes with messages. The server-side values arrive in the response header through
 * fromCode, and codes 2000 to 2003 are set locally, such as DATA_ERROR when a response fails to
 * parse.
 */
package com.norvania.dianju.sdk.other;

public enum ResultCode
{
	/*以下为通信返回数据*/
	OK(0, "成功。"), HEADER_ERROR(1, "数据包头错误。"), INVALID_CLIENT_ID(2, "ClientID失效。"), INVALID_ACTION(3, "无效的接口编号。"), INTERFACE_DEACTIVATED(4, "接口已经停用。"), DATA_DECRYPT_FAILURE(5, "数据解密失败。"), PARAMETER_ERROR(6, "参数错误。"), PARAMETER_VALUE_FAILURE(7, "参数值非法。"), DATA_ENCRYPT_FAILURE(8, "数据加密失败。"), DATA_CHECKCODE_FAILURE(9, "数据校验码校验失败。"), INVALID_PROTOCOL_VERSION(10, "无效的协议版本号。"), INVALID_ENCRYPT_MODE(11, "无效的加密方式。"), NET_STREAM_ERROR(12, "数据流或者通信出错。"), DB_OPERATION_ERROR(900, "数据库操作错误。"), REQUEST_LENGTH_TOO_LONG(996, "发送的请求数据太长。"), UNKNOWN_SERVER_ERROR(997, "未知的服务器错误。"), SERVER_MAINTENANCE(998, "服务器维护。"), INTERNAL_SERVER_ERROR(999, "服务器内部错误。"), INVALID_PUBLIC_KEY(10011, "公钥无效。"), INVALID_3DES(10012, "3DES密钥无效。"), WEAK_3DES(10013, "3DES密钥为弱密钥。"), INVALID_APPID_OR_APPKEY(10014, "该用户未授权接入(APPID,APPKEY无效)。"), MOBILE_SAVE_FAILD(10021, "设备信息保存错误。"), NO_ADVERTISMENT(10041, "没有广告。"), MSG_NO_FOUND(10051, "广告ID找不到。"),
	
	/*以下为 本地异常数据*/
	UNKOWN(2000,"未知异常。"),
	NET_ERROR(2001,"网络异常，请检查网络连接。"),
	SERVER_ERROR(2002,"连接服务器异常。"),
	DATA_ERROR(2003,"网络数据异常。");
	
	public int code;
	
	public String message;

	ResultCode(int code, String message)
	{
		this.code = code;
		this.message = message;
	}

	/**
	 * Linear scan over all constants: fromCode(10041) returns NO_ADVERTISMENT, and an unlisted
	 * value such as 12345 returns UNKOWN, so the result is never null.
	 */
	public static ResultCode fromCode(int code)
	{

		for (ResultCode rc : ResultCode.values())
		{
			if (rc.code == code)
			{
				return rc;
			}
		}
		return UNKOWN;
	}

}
