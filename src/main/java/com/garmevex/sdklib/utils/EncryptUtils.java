/*
 * Hashes strings and bytes with MD5 into lowercase hex, and encrypts or decrypts UTF-8 text with
 * AES in the mode the AES constant names. The cipher key is derived from a passphrase with the
 * same MD5 digest. encrypt and decrypt share secretKey, so a value decrypts only with the key
 * string it was encrypted with.
 */
package com.garmevex.sdklib.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 摘要与 AES 加解密
 */
public class EncryptUtils {

    private static final String AES = "AES/ECB/PKCS5Padding";

    /**
     * UTF-8 字符串的 MD5，32位小写十六进制；失败返回 null
     */
    public static String md5Encryption(String str) {
        try {
            // A null str also throws here and so returns null.
            return getMD5(str.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字节的 MD5，32位小写十六进制；失败返回 null
     */
    public static String getMD5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, and %02x keeps the leading zero, so byte 0x0A becomes
                // "0a" and every digest is 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AES 加密，密钥为 key 的 MD5（16字节），结果 Base64 编码
     */
    public static String encrypt(String key, String value) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
        byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
        // NO_WRAP keeps the output on one line; decrypt decodes with the same flag.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * encrypt 的逆操作
     */
    public static String decrypt(String key, String value) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
        byte[] decrypted = cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));
        return new String(decrypted, "UTF-8");
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // An MD5 digest is always 16 bytes, so this is a 128-bit AES key whatever the length of
        // key.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(keyBytes, "AES");
    }
}
