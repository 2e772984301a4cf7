/*
 * Carries either an HTTP status or the underlying cause of a failed download.
 */
package com.garmevex.sdklib.utils.xnet.http;

/**
 * 请求失败：exceptionCode 为 HTTP 状态码，网络异常时为 0
 */
public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(int exceptionCode) {
        super("http status " + exceptionCode);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        // exceptionCode keeps its default of 0 here, and the message comes from the cause.
        super(cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
