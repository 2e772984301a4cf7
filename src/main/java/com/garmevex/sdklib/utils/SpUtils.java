/*
 * Reads and writes values in one private SharedPreferences file named by SP_NAME, with optional
 * string encryption through EncryptUtils. The plain string accessors pass a null key to the
 * encrypted pair, which then skips encryption. Every write uses commit, so it finishes
 * synchronously before returning.
 */
package com.garmevex.sdklib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpUtils {

    private static final String SP_NAME = "zsdk_sp_name";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return get(context).edit();
    }


    /**
     * 加密
     * @param encrypt 加密的密钥，如不进行加密，请传null
     * @param value 需要保存的内容
     */
    public static void setEncryptString(Context context, String encrypt, String name, String value) {
        //加密
        if(!TextUtils.isEmpty(encrypt) && !TextUtils.isEmpty(value)) {
            // Encrypts only when both the key and the value are non-empty. If EncryptUtils throws,
            // the plaintext value is stored instead.
            try {
                value = EncryptUtils.encrypt(encrypt, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(name, value).commit();
    }

    /**
     * 解密
     * @param encrypt 解密的密钥，如不进行解密，请传null
     * @param defValue 若未查到，返回的替代默认值
     */
    public static String getEncryptString(Context context, String encrypt, String name, String defValue) {
        // A missing entry yields defValue.
        String value = get(context).getString(name, defValue);
        if(TextUtils.isEmpty(encrypt)) {
            return value;
        }
        // Skips decryption for an empty value or one equal to defValue, so with defValue "" an
        // absent key returns "" without calling decrypt.
        if(!TextUtils.isEmpty(value) && !value.equals(defValue)) {
            try {
                // If decryption fails, the stored encrypted text is returned unchanged.
                value = EncryptUtils.decrypt(encrypt, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static void setString(Context context, String name, String value) {
        setEncryptString(context, null, name, value);
    }


    public static String getString(Context context, String name) {
        // Missing strings default to ""; the overloads below default booleans to false and ints
        // and longs to 0.
        return getString(context, name, "");
    }


    public static String getString(Context context, String name, String defValue) {
        return getEncryptString(context, null, name, defValue);
    }

    public static void setBoolean(Context context, String name, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(name, value).commit();
    }

    public static boolean getBoolean(Context context, String name) {
        return getBoolean(context, name, false);
    }

    public static boolean getBoolean(Context context, String name, boolean defValue) {
        SharedPreferences preferences = get(context);
        return preferences.getBoolean(name, defValue);
    }

    public static void setInteger(Context context, String name, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(name, value).commit();
    }

    public static int getInteger(Context context, String name) {
        return getInteger(context, name, 0);
    }

    public static int getInteger(Context context, String name, int defValue) {
        SharedPreferences preferences = get(context);
        return preferences.getInt(name, defValue);
    }

    public static void setLong(Context context, String name, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(name, value).commit();
    }


    public static long getLong(Context context, String name) {
        return getLong(context, name, 0);
    }


    public static long getLong(Context context, String name, long defValue) {
        SharedPreferences preferences = get(context);
        return preferences.getLong(name, defValue);
    }

}
