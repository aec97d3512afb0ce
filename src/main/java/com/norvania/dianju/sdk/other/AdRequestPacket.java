/*
 * Builds the binary body of an ad request: a fixed header followed by the JSON payload, encoded
 * according to encryptMode and then Base64. setPayload turns a BaseRequest into JSON bytes.
 * toHttpEntity encodes those bytes once and keeps them in encryptedBody. Only then does it build
 * the header, because the header's length field is read from encryptedBody. The header holds the
 * version short, mode byte, action short, body length int, clientId bytes and 23 reserved bytes.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class AdRequestPacket extends RequestSpec{
    public short action;
    public byte encryptMode;//加密方式
    private short version = 0x0001; //定义版本
    private byte[] body;
    /**
     * Recomputed from encryptedBody each time buildHeader runs, so assigning it anywhere else has
     * no effect on what is sent.
     */
    private int bodyLength;// 请求包内容长度(包体长度)
    private String clientId;// 用户唯一标识
    /**
     * Written as zeros after clientId, so the header is 9 fixed bytes plus the clientId byte count
     * plus 23; a 32-byte clientId gives a 64-byte header.
     */
    private byte[] padding = new byte[23];// 保留字段
    /**
     * Filled on the first toHttpEntity call and reused afterwards, so a setPayload made after that
     * call does not change the bytes sent.
     */
    private byte[] encryptedBody;
    
    public AdRequestPacket(short action){
    	this(action,(byte) 2);
    }
    
    public AdRequestPacket(short action,byte encryptMode){
    	this.action = action;
        this.encryptMode = encryptMode;//加密标志:1-GZIP压缩+BASE64;2-3DES加密+BASE64;3-GZIP压缩+3DES加密+BASE64(先做GZIP压缩再对数据进行3DES加密);4-RSA加密+BASE64;其他-仅BASE64
		// Read once here; setClientId can replace it before toHttpEntity, and a null value makes
		// buildHeader throw, which leaves toHttpEntity returning null.
		clientId = SdkConfig.getInstance().getClientId();
    }
    
    /**
     * Null input stays null. Otherwise mode 1 compresses, 2 applies 3DES, 3 compresses and then
     * applies 3DES, and 4 uses RSA with the configured public key. Every mode ends with Base64
     * without line breaks, so any other mode value is sent as plain Base64.
     */
    private byte[] encrypt(byte[] dataToEncrypt) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
		byte[] result = null;
		if (dataToEncrypt != null)
		{   
			switch (this.encryptMode)
			{
			case 1:
				dataToEncrypt = GzipUtil.compress(dataToEncrypt);
				break;
			case 2:
				dataToEncrypt = TripleDesCipher.encrypt(dataToEncrypt);
				break;
			case 3:
				dataToEncrypt = TripleDesCipher.encrypt(GzipUtil.compress(dataToEncrypt));
				break;
			case 4:
				dataToEncrypt = RsaEncryptor.encrypt(dataToEncrypt,SdkConfig.getInstance().getPublicKey(), "10001");
				break;
			default:
				break;
			}
			dataToEncrypt = Base64.encode(dataToEncrypt, Base64.NO_WRAP);
		}
		result = dataToEncrypt;
		return result;
	}
    
    private byte[] buildHeader()
    {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			bodyLength = (this.encryptedBody == null ? 0 : this.encryptedBody.length);
			dos.writeShort(this.version);
			dos.writeByte(this.encryptMode);
			dos.writeShort(this.action);
			dos.writeInt(this.bodyLength);
			// Written with no length prefix, so the clientId's byte count alone decides where the
			// reserved bytes start.
			dos.write(this.clientId.getBytes());
			dos.write(this.padding);
			dos.flush();
		}
		catch (IOException ex)
		{
			// On failure, whatever was already written to baos is still returned as the header.
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				dos.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return baos.toByteArray();
    }
    
    
    /**
    * 请求数据由请求包头和加密后的包体拼接而成
    */
	@Override
	public HttpEntity toHttpEntity()
	{
		
		byte[] data = null;
		
		try
		{
			// Encodes only on the first call; any encryption exception falls through to the catch
			// below and the method returns null.
			if (this.encryptedBody == null)
			{
				this.encryptedBody = this.encrypt(this.body);
			}
			
			byte[] header = this.buildHeader();
			// Sizing the buffer to header plus body avoids regrowth; a missing body sends the
			// header alone with length 0.
			int length = (header == null ? 0 : header.length);
			length += (this.encryptedBody == null?0:this.encryptedBody.length);
			ByteArrayBuffer data_ = new ByteArrayBuffer(length);
			data_.append(header, 0, header.length);
			if(this.encryptedBody != null){
				data_.append(this.encryptedBody, 0, this.encryptedBody.length);
			}
			data = data_.toByteArray();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return data != null?new ByteArrayEntity(data):null;
	}

	/**
	 * Common fields are filled only when a Context is given. A null request or empty JSON leaves
	 * body as it was, which can be null and then yields a header-only packet.
	 */
	public void setPayload(Context ctx, BaseRequest req)
	{
		
		if(req != null){
			if(ctx != null){
				req.fillCommonFields(ctx);
			}
			JsonSerializer json = new JsonSerializer();
			String body = json.toJson(req);
			if(body != null && body.length() > 0){
				this.body = body.getBytes();
			}
		}
	}
	
	public void setClientId(String clientId){
		this.clientId = clientId;
	}
}
