/*
 * WebViewClient for TermsView that cancels loading on any SSL error and claims every navigation
 * request, so the WebView never loads a new URL on its own.
 */
package com.garmevex.sdklib.auth;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TimerWebViewClient extends WebViewClient {
    final TermsView owner;

    TimerWebViewClient(TermsView outer) {
        super();
        this.owner = outer;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel() stops the load instead of proceeding past the certificate error.
        handler.cancel();
    }

    /**
     * API 21+ overload; both overloads return true, so navigation is stopped whichever one the
     * platform calls.
     */
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return true;

    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

}
