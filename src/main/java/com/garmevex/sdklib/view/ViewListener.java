/*
 * Callback for a popup page, keyed by view name: actions, failures with a code and message, and
 * success with typed data.
 */
package com.garmevex.sdklib.view;

/**
 * 文件名：ViewListener.java
 * 包名：com.garmevex.sdklib.view
 * ----------------
 * 描述：弹窗页面回调，action 3 为关闭
 */
public interface ViewListener<T> {

    void onAction(String view, int action);

    void onFailure(String view, int code, String msg);

    void onSuccess(String view, T data);
}
