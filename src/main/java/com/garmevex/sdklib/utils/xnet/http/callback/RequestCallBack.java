/*
 * Abstract callback for an HTTP request. Subclasses must handle success and failure. Cancellation
 * and progress (total including already-downloaded bytes, current bytes, and whether it is an
 * upload) default to doing nothing.
 */
package com.garmevex.sdklib.utils.xnet.http.callback;

import com.garmevex.sdklib.utils.xnet.http.HttpException;
import com.garmevex.sdklib.utils.xnet.http.ResponseInfo;

/**
 * 下载回调，都在主线程调用
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }

    /**
     * @param total   文件总大小（含已下载部分）
     * @param current 已下载大小
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
