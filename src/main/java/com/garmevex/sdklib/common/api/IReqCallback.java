/*
 * Hooks around one request: before, after, on error, and with the raw response string.
 */
package com.garmevex.sdklib.common.api;

/**
 * 请求回调
 */
public interface IReqCallback {

    void onBefore();

    void onAfter();

    void onError(boolean isShowErrorMsg);

    void onResponse(String response);
}
