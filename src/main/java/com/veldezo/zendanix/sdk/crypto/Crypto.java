/*
 * Contract for string encryption under a text key. DefaultCrypto implements it with AES.
 */
package com.veldezo.zendanix.sdk.crypto;

/**
 * 以key为密钥的对称加解密，密文为Base64文本
 */
public interface Crypto {

    String encrypt(String key, String plainText) throws Exception;

    String decrypt(String key, String cipherText) throws Exception;
}
