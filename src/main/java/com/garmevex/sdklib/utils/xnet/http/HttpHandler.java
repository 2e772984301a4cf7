/*
 * Downloads url into target on the thread that calls run, and reports progress and the outcome
 * through RequestCallBack. cancel may be called from any thread: it sets a volatile flag and
 * disconnects the volatile connection. The worker checks the flag before requesting, between reads
 * and after the copy. Each path that returns normally or through an IOException ends by posting
 * onCancelled, onFailure or onSuccess.
 */
package com.garmevex.sdklib.utils.xnet.http;

import android.os.Handler;
import android.os.Looper;

import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.xnet.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One file download, run on a worker thread. With autoResume an existing target file is continued
 * with a Range request and appended to; if the server answers 200 instead of 206 the file is
 * written anew. All callbacks are posted to the main thread.
 */
public class HttpHandler<T> implements Runnable {
    private static final String TAG = "HttpHandler";
    private static final int TIME_OUT = 12000;
    /**
     * onLoading 最短间隔（毫秒），开始和结束时总会回调
     */
    private static final long LOADING_RATE = 1000;

    private final String url;
    private final File target;
    private final boolean autoResume;
    private final RequestCallBack<T> callBack;
    /**
     * Created when the handler is constructed and bound to the main looper, so callbacks reach the
     * main thread whichever thread built the handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    /**
     * Used only by the worker thread inside postLoading, so it needs no volatile.
     */
    private long lastUpdateTime;

    public HttpHandler(String url, String target, boolean autoResume, RequestCallBack<T> callBack) {
        this.url = url;
        this.target = new File(target);
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    /**
     * 停止下载，之后回调 onCancelled
     */
    public void cancel() {
        cancelled = true;
        // Reads the field once into a local, so the null check and the disconnect use the same
        // connection. Disconnecting makes a blocked read on the worker throw, and run turns that
        // into onCancelled.
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            long current = 0;
            // Example: an existing 1000-byte file with autoResume sends "Range: bytes=1000-"; an
            // empty or missing file starts from 0 with no Range header.
            if (autoResume && target.exists() && target.length() > 0) {
                current = target.length();
                conn.setRequestProperty("Range", "bytes=" + current + "-");
            }
            // Checked before getResponseCode, so a cancel during setup makes no request.
            if (cancelled) {
                postCancelled();
                return;
            }
            int status = conn.getResponseCode();
            // A status of 400 or more fails with that status as exceptionCode and the server's
            // reason phrase as the message; lower codes continue.
            if (status >= 400) {
                postFailure(new HttpException(status), conn.getResponseMessage());
                return;
            }
            if (status != HttpURLConnection.HTTP_PARTIAL) {
                // 服务器返回整个文件，从头写
                current = 0;
            }
            // getContentLength counts only this response's bytes and is -1 when the server sends
            // no length. total adds the resume offset: a 206 of 500 bytes after 1000 gives a total
            // of 1500.
            long contentLength = conn.getContentLength();
            long total = contentLength + current;
            InputStream is = conn.getInputStream();
            // current is above 0 only during a 206 resume, which selects append mode; otherwise
            // the stream truncates the file.
            OutputStream os = new FileOutputStream(target, current > 0);
            try {
                // Reports the resume offset as the first progress value.
                postLoading(total, current, true);
                byte[] buffer = new byte[8192];
                int len;
                // The flag is checked before each read, so a cancel stops the copy within one 8 KB
                // buffer; bytes already written stay in the file for a later resume.
                while (!cancelled && (len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    current += len;
                    postLoading(total, current, false);
                }
                os.flush();
            } finally {
                // Closes both streams on every path out of the copy, including a read error caused
                // by cancel's disconnect.
                os.close();
                is.close();
            }
            if (cancelled) {
                postCancelled();
                return;
            }
            postLoading(total, current, true);
            // Passes only this response's length, not total, so a resumed download reports the
            // size of the remaining part.
            postSuccess(new ResponseInfo<T>(contentLength));
        } catch (IOException e) {
            ZLog.e(TAG, "download error " + url, e);
            // An IOException after cancel is the expected effect of disconnect, so it becomes
            // onCancelled rather than a failure.
            if (cancelled) {
                postCancelled();
            } else {
                // Wrapped network errors carry exceptionCode 0.
                postFailure(new HttpException(e), e.getMessage());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void postLoading(final long total, final long current, boolean force) {
        long now = System.currentTimeMillis();
        // Unforced updates are dropped within 1000 ms of the last posted one, so chunks arriving
        // every 100 ms give about one onLoading per second.
        if (!force && now - lastUpdateTime < LOADING_RATE) {
            return;
        }
        lastUpdateTime = now;
        // total and current are final copies, so each posted update keeps the values it had when
        // posted.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void postSuccess(final ResponseInfo<T> responseInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(responseInfo);
            }
        });
    }

    private void postFailure(final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private void postCancelled() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }
}
