package com.norvania.dianju.sdk.other;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * rsa 加密.
 */
public class RsaEncryptor {

    /**
     * 生成公钥.
     * 
     * @return RSAPublicKey.
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.spec.InvalidKeySpecException
     */
    private static PublicKey buildPublicKey(String modulus, String exponent)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // 模.
        BigInteger mo = new BigInteger(modulus, 16);

        // 公钥指数.
        BigInteger ex = new BigInteger(exponent, 16);

        // Both strings are parsed as hexadecimal. Non-hex input throws NumberFormatException
        // before any key is built.
        RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(mo, ex);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(publicKeySpec);
    }

    /**
     * Rsa 加密.
     * 
     * @param raw 未加密数据.
     * @param modulus 公钥模.
     * @param exponent 公钥指数.
     * @return byte[].
     * @throws java.io.IOException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] encrypt(byte[] raw, String modulus, String exponent)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 加密块长度 64 字节.
        final int encryptBlock = 64;
        // 分组分条目，能够进行加密的最大原始数据块的长度:
        // 加密块长度减去分组标识头长度得到加密分组中原始数据的最大长度.
        // PKCS#1 v1.5 padding takes 11 bytes per block, so each chunk carries at most 64 - 11 = 53
        // input bytes. The 64 matches a 512-bit modulus.
        final int max_encrypt_block = encryptBlock - 11;

        PublicKey pbk = buildPublicKey(modulus, exponent);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pbk);

        int buf_write_pos = 0;
        int inputLen = raw.length;
        int buf_pos = 0;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] b;
        // Each chunk is encrypted on its own and the output blocks are concatenated. For example,
        // 120 input bytes give chunks of 53, 53 and 14, so three output blocks. Empty input yields
        // an empty array.
        while ((inputLen - buf_pos) > 0) {
            if ((inputLen - buf_pos) > max_encrypt_block) {
                b = cipher.doFinal(raw, buf_pos, max_encrypt_block);
            } else {
                b = cipher.doFinal(raw, buf_pos, inputLen - buf_pos);
            }
            bout.write(b, 0, b.length);
            buf_write_pos += max_encrypt_block;
            buf_pos = buf_write_pos;
        }
        byte[] encryptedData = bout.toByteArray();
        bout.close();
        return encryptedData;
    }
}
