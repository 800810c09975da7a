/*
 * Each encrypt draws a fresh random IV and packs the IV and the ciphertext into one Base64 string.
 * decrypt splits that same layout, so it only reads text produced by encrypt under the same key.
 */
package com.veldezo.zendanix.sdk.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC，密钥为key的MD5。密文前16字节为随机IV；空密文解密为空串
 */
public class DefaultCrypto implements Crypto {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    @Override
    public String encrypt(String key, String plainText) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        // copyOf keeps the 16 IV bytes and pads with zeros, which the ciphertext then overwrites.
        // For example, 5 plaintext bytes pad to 16, giving 32 bytes in total and 44 Base64
        // characters.
        byte[] data = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    @Override
    public String decrypt(String key, String cipherText) throws Exception {
        if (cipherText == null || cipherText.length() == 0) {
            return "";
        }
        byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Text that decodes to fewer than 16 bytes cannot hold an IV, and makes IvParameterSpec
        // throw.
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        // MD5 gives 16 bytes, so the AES key is always 128-bit. A null key is hashed as the text
        // null.
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8")), "AES");
    }
}
