/*
 * Web page that drives apk downloads from a page script. onCreate registers a receiver for
 * download result broadcasts, reads the url from the launch intent and loads it. DownloadJsBridge
 * turns script calls into Runnables posted to the UI thread, which either call DownloadManager or
 * close the page. Result broadcasts come back through onDownloadResult and are pushed to the
 * script as download.progress calls. onDestroy unregisters the receiver.
 */
package com.garmevex.sdklib.auth.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garmevex.sdklib.common.download.DownloadManager;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;

public class DownloadPage extends BaseAuthPage {


    /**
     * Null until onCreate creates and registers it; onDestroy unregisters it.
     */
    private DownloadResultReceiver downloadReceiver;

    @Override
    public boolean onBackPressed() {
        // Back is handed to the script's download.goBack() instead of closing the page, and true
        // is returned in every case.
        webView.loadUrl("javascript:download.goBack()");
        return true;
    }

    @Override
    protected View createWebView() {
        // Assigns the inherited webView field, which initWebView needs before it will configure
        // and load.
        webView = new WebView(activity);
        webView.setBackgroundColor(Color.WHITE);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        return webView;
    }

    @Override
    protected Object createJsBridge() {
        return new DownloadJsBridge();
    }

    @Override
    public void onCreate() {
        // The receiver is registered before the WebView loads, so broadcasts for downloads the
        // script starts later reach this page.
        downloadReceiver = new DownloadResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garmevex.android.download.apk.ACTION_RESULT");
        activity.registerReceiver(downloadReceiver, filter);
        Intent intent = getLaunchIntent();
        if (intent != null) {
            // A missing extra leaves url null, and loadPage then skips loading.
            url = intent.getStringExtra("intent_url");
        }
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running without a prior onCreate, when no receiver was
        // registered.
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * Forwards a result only for a known task whose install flag is 1. Task state 1 is sent as
     * status 2, state 4 as status 3 and state 6 as status 1; any other state sends nothing. For
     * example, a task in state 4 ends in download.progress(..., "3").
     */
    void onDownloadResult(Context context, Intent intent) {
        if (intent != null) {
            String downloadUrl = intent.getStringExtra("intent_download_apk_url");

            com.garmevex.sdklib.common.download.DownloadTask task = DownloadManager.getInstance().getTask(downloadUrl);
            if (task == null || task.getInstallFlag() != 1) {
                return;
            }
            // map the task state to the status code the page expects
            switch (task.getState()) {
                case 1:
                    sendProgress(downloadUrl, task, 2);
                    break;
                case 4:
                    sendProgress(downloadUrl, task, 3);
                    break;
                case 6:
                    sendProgress(downloadUrl, task, 1);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Builds a javascript: URL that calls download.progress with five string arguments: url, file
     * name, downloaded size, total size and status. For example, url u, name a, 512 of 1024 and
     * status 2 give javascript:download.progress("u","a","512","1024","2"). With no WebView
     * nothing is sent; a null task sends 0, 0 and an empty name.
     */
    private void sendProgress(String downloadUrl, com.garmevex.sdklib.common.download.DownloadTask task, int status) {
        if (webView != null) {
            int downloadSize = 0;
            int totalSize = 0;
            String downloadName = "";
            if (task != null) {
                downloadSize = task.getDownloadedSize();
                totalSize = task.getTotalSize();
                downloadName = task.getFileName();
            }
            ZLog.e(tag, "download progress " + downloadSize + " " + totalSize + " " + downloadName + " " + downloadUrl + " " + status);

            webView.loadUrl("javascript:download.progress(\"" + escapeJs(downloadUrl) + "\",\"" + escapeJs(downloadName) + "\",\"" + downloadSize + "\",\"" + totalSize + "\",\"" + status + "\")");
        }
    }

    // escapes a value for use inside a double-quoted JavaScript string
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped, because the other order would also
        // double the backslashes added for quotes. For example, a"b\ becomes a\"b\\. A null value
        // becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }


    /**
     * Exposed to the script as window.android. Each action method is called on a WebView
     * background thread, so it only posts a task to the UI thread and returns.
     */
    public class DownloadJsBridge {
        // outer page, used by the task classes
        final DownloadPage page = DownloadPage.this;

        @JavascriptInterface
        public String sdkVersion() {
            // Answers synchronously on the calling thread with a constant string.
            return "4.0.3";
        }

        @JavascriptInterface
        public void startApk(final String apkUrl, final String fileName, final String filePath) {
            activity.runOnUiThread(new StartApkTask(this, apkUrl, fileName, filePath));
        }

        /**
         * start download task
         */
        @JavascriptInterface
        public void download(final String apkUrl, final String fileName) {
            activity.runOnUiThread(new DownloadTask(this, apkUrl, fileName));
        }

        /**
         * pause task
         */
        @JavascriptInterface
        public void downloadPause(final String apkUrl) {
            activity.runOnUiThread(new DownloadPauseTask(this, apkUrl));
        }

        /**
         * finish the page
         */
        @JavascriptInterface
        public void close() {
            activity.runOnUiThread(new CloseTask(this));
        }

        @JavascriptInterface
        public void logout() {
            activity.runOnUiThread(new LogoutTask(this));
        }

        /**
         * show alert
         */
        @JavascriptInterface
        public void keyback() {
            activity.runOnUiThread(new ExitTask(this));
        }
    }


    /**
     * Calls onDownloadResult only for the download result action; null intents and empty actions
     * are ignored.
     */
    class DownloadResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!StringUtils.isEmpty(action)) {
                    ZLog.e("download-onReceiver action:" + action);
                    switch (action) {
                        case "com.garmevex.android.download.apk.ACTION_RESULT":
                            onDownloadResult(context, intent);
                            break;
                        default:
                            break;
                    }
                }
            }
        }


    }


}
