/*
 * Encrypts and decrypts byte arrays with Triple DES in CBC mode with PKCS7 padding, using a key
 * and IV held in static fields shared by all callers. setKey and setIv must be called before
 * encrypt or decrypt. Both methods rebuild the key and the cipher on every call, so a later setter
 * call affects every operation after it.
 */
package com.norvania.dianju.sdk.other;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher {

    /**
     * Needs at least 24 bytes; DESedeKeySpec throws InvalidKeyException for shorter keys and uses
     * only the first 24 bytes.
     */
    private static byte[] key;
    /**
     * Must be 8 bytes, the DES block size, or cipher initialisation fails.
     */
    private static byte[] iv;

    public static byte[] encrypt(byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESedeKeySpec keyspec = new DESedeKeySpec(key);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DESede");
        SecretKey secretKey = keyfactory.generateSecret(keyspec);

        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS7PADDING");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        // Padding always adds 1 to 8 bytes, so 13 bytes of input encrypt to 16 bytes and 16 bytes
        // encrypt to 24.
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESedeKeySpec keyspec = new DESedeKeySpec(key);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DESede");
        SecretKey secretKey = keyfactory.generateSecret(keyspec);

        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS7PADDING");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(data);
    }

    public static void setKey(byte[] mKey) {
        key = mKey;
    }

    public static void setIv(byte[] mIv) {
        iv = mIv;
    }
}
