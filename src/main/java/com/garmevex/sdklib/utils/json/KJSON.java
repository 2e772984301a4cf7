/*
 * Wraps one shared Gson instance. parseObject rejects empty input and turns any parse exception
 * into null.
 */
package com.garmevex.sdklib.utils.json;

import com.google.gson.Gson;

/**
 * JSON 解析，交给 Gson 完成
 */
public class KJSON {

    private static final Gson GSON = new Gson();

    /**
     * 解析 JSON 对象；json 为空或格式错误时返回 null，不抛异常
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        // Whitespace-only input such as "  " trims to length 0 and also returns null.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
