/*
 * A WebViewClient for a TermsView that cancels loads with SSL errors and keeps the WebView from
 * following links.
 */
package com.garmevex.sdklib.auth;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProxyWebViewClient extends WebViewClient {
    final TermsView owner;
    ProxyWebViewClient(TermsView owner) {
        this.owner = owner;
    }
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Cancelling makes the WebView stop loading a page whose certificate fails, rather than
        // continue.
        handler.cancel();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true means the WebView does not navigate, so tapped links leave the current
        // page as it is.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String request) {
        // The same link blocking for older platforms, where only the URL string is passed.
        return true;
    }
}
