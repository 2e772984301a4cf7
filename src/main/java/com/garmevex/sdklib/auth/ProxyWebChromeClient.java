/*
 * A WebChromeClient for a TermsView that passes alerts, progress and titles straight to the
 * default behaviour.
 */
package com.garmevex.sdklib.auth;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProxyWebChromeClient extends WebChromeClient {
    /**
     * Held for the owning view; none of the overrides use it.
     */
    final TermsView owner;
    ProxyWebChromeClient(TermsView owner) {
        this.owner = owner;
    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
