package com.garmevex.sdklib.auth.web;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 扩展浏览器相关功能，比如弹出框
 */
class ChromeClient$1 extends WebChromeClient {
    ChromeClient$1(ChromeClient outer) {
        super();
        owner = outer;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(final WebView view, final java.lang.String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(final WebView view, final java.lang.String url, final java.lang.String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    final ChromeClient owner;
}
