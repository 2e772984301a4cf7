/*
 * Holds the Content-Length of a response; T only types the callbacks that receive it.
 */
package com.garmevex.sdklib.utils.xnet.http;

/**
 * 请求结果
 */
public class ResponseInfo<T> {
    /**
     * 本次响应的 Content-Length，未知时为 -1
     */
    public long contentLength;

    public ResponseInfo(long contentLength) {
        this.contentLength = contentLength;
    }
}
