package com.garmevex.sdklib.utils.xnet;

import com.garmevex.sdklib.utils.xnet.http.HttpHandler;
import com.garmevex.sdklib.utils.xnet.http.callback.RequestCallBack;

import java.io.File;

/**
 * 文件下载
 */
public class XHttpUtils {

    /**
     * 在子线程中 GET url 写入 target，回调在主线程
     *
     * @param autoResume 目标文件已存在时用 Range 续传
     * @param autoRename 未使用，文件名不变
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume,
                                      boolean autoRename, RequestCallBack<File> callBack) {
        // autoRename is not passed on.
        HttpHandler<File> handler = new HttpHandler<File>(url, target, autoResume, callBack);
        // Each download gets its own new thread, not a pool. The returned handler's cancel() stops
        // it.
        new Thread(handler).start();
        return handler;
    }
}
