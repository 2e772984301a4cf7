/*
 * Builds and sends HTTP requests through HttpUtils, adding an MD5 signature to POST parameters.
 * The post overloads fill in defaults (no tag, headers or files, timeout 0) and all end in the
 * seven-argument post. That method asks customBuilder for a signed PostHttpBuilder, then attaches
 * headers, files and a tag, and request applies the timeout and executes. get skips signing and
 * goes straight to request. Errors found while signing go to the callback's onError, and the
 * request is then not sent.
 */
package com.garmevex.sdklib.comm.api;

import android.text.TextUtils;

import com.garmevex.sdklib.utils.EncryptUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.HttpUtils;
import com.garmevex.sdklib.utils.network.builder.GetHttpBuilder;
import com.garmevex.sdklib.utils.network.builder.HttpBuilder;
import com.garmevex.sdklib.utils.network.builder.PostHttpBuilder;
import com.garmevex.sdklib.utils.network.callback.Callback;
import com.garmevex.sdklib.utils.network.request.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseApi {
    public final String TAG = BaseApi.class.getSimpleName();

    /**
     * Each map key is passed as both the form field name and the file name, in the LinkedHashMap's
     * insertion order.
     */
    private void addFiles(PostHttpBuilder postHttpBuilder, LinkedHashMap<String, File> fileMap) {
        for (Map.Entry<String, File> fileEntry : fileMap.entrySet()) {
            postHttpBuilder.addFile(fileEntry.getKey(), fileEntry.getKey(), fileEntry.getValue());
        }
    }

    private void request(HttpBuilder httpBuilder, long timeOut, Callback callback) {
        // A timeout of zero or less becomes 12 * 1000 = 12000 ms; get and the shorter post
        // overloads pass 0, so they always get this default.
        if (timeOut <= 0) {
            timeOut = 12 * 1000;
        }
        httpBuilder.build().timeOut(timeOut).execute(callback);
    }

    /*
     * 构建post请求，并对参数签名
     *
     * @param url               请求url
     * @param params            请求参数
     * @param headers           请求头
     * @param files             文件
     * @param tag               标签
     * @param callback          回调
     */
    public HttpBuilder customBuilder(String url, Map<String, String> params, Map<String, String> headers, LinkedHashMap<String, File> files, String tag, Callback callback) {
        // Only url and params are used in this method; headers, files and tag are attached
        // afterwards by the seven-argument post.
        PostHttpBuilder postHttpBuilder = HttpUtils.post().url(url);
        ZLog.e(TAG, "http request url " + url);
        if (params != null) {
            String sign;
            // Keys are collected before any value is read, so a null key aborts signing at once:
            // onError receives a Call(2) and null is returned, which post takes as "do not send".
            List<String> keyList = new ArrayList<>(params.size());
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                if (key == null) {
                    callback.onError(new Call(2), new NullPointerException("请求参数为空null"));
                    ZLog.e(TAG, "http request param is null");
                    return null;
                } else {
                    keyList.add(key);
                }
            }
            int size = keyList.size();
            // Sorting makes the signed string independent of the map's iteration order, and only
            // the values are concatenated, not the keys. For example, {b=2, a=1} sorts to a, b and
            // builds "12".
            Collections.sort(keyList);
            for (int i = 0; i < size; i++) {
                String key = keyList.get(i);
                String value = params.get(key);
                // A null value adds nothing, so a=null signs the same as a="".
                if (value == null) {
                    value = "";
                }
                stringBuilder.append(value);
                ZLog.e(TAG, "http request param sign key = value : " + key + " = " + value);
            }
            // The joined values plus a fixed salt string are MD5-hashed, so the example hashes
            // "12" followed by the salt; a null hash is reported the same way as a null key.
            sign = EncryptUtils.md5Encryption(stringBuilder.append("<SIGN_SALT>").toString());
            if (sign == null) {
                callback.onError(new Call(2), new NullPointerException("请求参数为空null"));
                ZLog.e(TAG, "http request param is null");
                return null;
            }
            // The sign is written into the caller's own map, which is then handed to the builder,
            // so a map reused for a later call still holds this entry and its value is signed
            // along with the others.
            params.put("sign", sign);
            ZLog.e(TAG, "http request params sign:" + sign);
            postHttpBuilder.params(params);
            ZLog.e(TAG, "http request params map :" + params.toString());
        }
        // When params is null no sign is added and the builder carries only the URL.
        return postHttpBuilder;
    }

    /*
     * get请求
     *
     * @param url               请求url
     * @param params            请求参数
     * @param callback          回调
     */
    public void get(String url, Map<String, String> params, Callback callback) {
        GetHttpBuilder getHttpBuilder = HttpUtils.get().url(url);
        if (params != null) {
            getHttpBuilder.params(params);
        }
        request(getHttpBuilder, 0, callback);
    }

    /*
     * post请求
     *
     * @param url               请求url
     * @param params            请求参数
     * @param callback          回调
     */
    public void post(String url, Map<String, String> params, Callback callback) {
        post(url, params, 0, callback);
    }

    /*
     * post请求
     *
     * @param url               请求url
     * @param params            请求参数：Map<String, String>
     * @param timeOut           超时
     * @param callback          回调
     */
    public void post(String url, Map<String, String> params, long timeOut, Callback callback) {
        post(url, params, null, timeOut, callback);
    }

    /*
     * post请求
     *
     * @param url               请求url
     * @param params            请求参数：Map<String, String>
     * @param tag               请求tag
     * @param timeOut           超时
     * @param callback          回调
     */
    public void post(String url, Map<String, String> params, String tag, long timeOut, Callback callback) {
        post(url, params, null, null, tag, timeOut, callback);
    }

    /*
     * post请求
     *
     * @param url               请求url
     * @param params            请求参数：Map<String, String>
     * @param headers           指定header
     * @param fileName2Files    上传文件
     * @param tag               url tag
     * @param timeOut           超时
     * @param callback          回调
     */
    public void post(String url, Map<String, String> params, Map<String, String> headers, LinkedHashMap<String, File> fileName2Files, String tag, long timeOut, Callback callback) {
        HttpBuilder httpBuilder = customBuilder(url, params, headers, fileName2Files, tag, callback);
        // A null builder means customBuilder has already reported the error through the callback.
        if (httpBuilder == null) {
            return;
        }
        if (headers != null) {
            httpBuilder.headers(headers);
        }
        // addFiles needs the POST builder type; customBuilder's result here is always a
        // PostHttpBuilder.
        if (fileName2Files != null && httpBuilder instanceof PostHttpBuilder) {
            addFiles((PostHttpBuilder) httpBuilder, fileName2Files);
        }
        // Without a tag, the URL itself becomes the request tag.
        if (!TextUtils.isEmpty(tag)) {
            httpBuilder.tag(tag);
        } else {
            httpBuilder.tag(url);
        }
        request(httpBuilder, timeOut, callback);
    }
}
