package com.garmevex.sdklib.open;

/**
 * Init result: code 1 success, 99 failure, 10 device config.
 */
public interface IZSDKInitCallback {

    /**
     * Branch on code; msg is text for display or logs.
     */
    void onInitResponse(int code, String msg);
}
