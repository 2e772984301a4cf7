package com.garmevex.sdklib.utils.network.request;

/**
 * State of one request as passed to Callback.onError.
 * code: 1 started, 99 failure, 2 local parameter error; httpCode: the HTTP status.
 */
public class Call {
    private int code;
    private int httpCode;

    public Call(int code) {
        this.code = code;
    }

    /**
     * With the one-argument constructor httpCode stays 0.
     */
    public Call(int code, int httpCode) {
        this.code = code;
        this.httpCode = httpCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
