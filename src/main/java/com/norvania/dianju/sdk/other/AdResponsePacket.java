/*
 * Parses a server response. The first 32 bytes are a header (mode byte, action short, result code
 * int, length int and 21 reserved bytes), and everything after them is a Base64 body. The body is
 * decoded and decrypted into content according to the header's mode byte. Parse failures set
 * resultCode to DATA_ERROR and surface as DataParseException.
 */
package com.norvania.dianju.sdk.other;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AdResponsePacket extends ResponsePacketBase
{
	public ResultCode resultCode;
	private byte encryptMode; // 加密方式
	public String content; // 解密后的数据
	private byte[] padding = new byte[21]; // 保留字段
	private int bodyLength; // 消息内容长度
	public short action; // 消息号

	@Override
	public void parseResponse()
	{
		DataInputStream dis = null;
		if (this.responseData != null && this.responseData.length > 0)
		{
			try
			{
				
				// 响应数据格式:
				// 加密标志(byte:1byte)+消息号(short:2byte)+响应状态码(int:4byte)+消息内容长度(int:4byte)+保留(byte:21byte)+消息内容(变长)
				dis = new DataInputStream(new ByteArrayInputStream(this.responseData));
				this.readHeader(dis);
				// Takes all remaining bytes as the message; the bodyLength value from the header
				// is not used to size it.
				byte[] message = new byte[dis.available()];
				int read = dis.read(message);
				// An empty body leaves content null while resultCode still holds the server's
				// code.
				if (read > 0)
				{
					this.content = this.decrypt(message);
				}
				
			}
			catch (Exception ex)
			{
				Log.e("Log","dj error");
				// Records the failure on the packet before rethrowing, so callers that catch the
				// exception can still read DATA_ERROR.
				this.resultCode = ResultCode.DATA_ERROR;
				throw new DataParseException(ex.getMessage());
			}
			finally
			{
				try
				{
					if(dis != null){
						dis.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			DebugLog.logWarning(this, "response entity is null");
		}

	}

	private void readHeader(DataInputStream dis) throws IOException
	{
		this.encryptMode = dis.readByte();
		this.action = dis.readShort();
		// Server codes missing from ResultCode map to UNKOWN instead of failing.
		this.resultCode = ResultCode.fromCode(dis.readInt());
		this.bodyLength = dis.readInt();
		dis.read(this.padding);
	}

	/**
	 * Reverses the request steps: Base64 is decoded first, and mode 3 decrypts before
	 * decompressing. Modes other than 1 to 3 return the Base64-decoded bytes unchanged, and the
	 * result becomes a String in the platform default charset.
	 */
	private String decrypt(byte[] dataToDecrypt) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		byte[] result = Base64.decode(dataToDecrypt, Base64.NO_WRAP);
		switch (encryptMode)
		{
		case 1:
			result = GzipUtil.decompress(result);
			break;
		case 2:
			result = TripleDesCipher.decrypt(result);
			break;
		case 3:
			result = TripleDesCipher.decrypt(result);
			result = GzipUtil.decompress(result);
			break;
		default:
			break;
		}
		return new String(result);
	}

	@Override
	public String getContent() {
		return this.content;
	}
}
