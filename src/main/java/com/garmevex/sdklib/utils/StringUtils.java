/*
 * Checks for null or empty strings and decodes Base64 text into a string in a chosen charset.
 */
package com.garmevex.sdklib.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 字符串转换
 */
public class StringUtils {
    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }

    public static String decodeBase64Str(String source) {
        return decodeBase64Str(source, "");
    }

    /**
     * 用base64编码解码
     */
    public static String decodeBase64Str(String source, String encoding) {
        // Null or empty input returns "" without decoding, and a null or empty encoding falls back
        // to UTF-8.
        if (isEmpty(source)) return "";

        encoding = isEmpty(encoding) ? "UTF-8" : encoding;

        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which this method
        // does not catch.
        byte[] decodedBytes = Base64.decode(source, Base64.DEFAULT);
        try {
            return new String(decodedBytes, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An unsupported charset name also yields "".
            return "";
        }
    }

}
