/*
 * Encrypts bytes with DES under a key string given once at construction; each call builds a new
 * Cipher.
 */
package com.vallador.lib_login.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密（ECB，PKCS5 填充），密钥为服务器下发的 des 密钥（取前 8 个字节）
 */
public class DesEncrypt {
    private final String key;

    public DesEncrypt(String key) {
        this.key = key;
    }

    public byte[] getEncCode(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec uses the first 8 UTF-8 bytes of the key and throws when there are fewer,
            // which surfaces as the IllegalStateException below.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("DES 加密失败", e);
        }
    }
}
