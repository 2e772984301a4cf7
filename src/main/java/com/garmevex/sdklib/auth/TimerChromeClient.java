/*
 * WebChromeClient that keeps a TermsView reference. Its three overrides only call the superclass,
 * so progress, title and JavaScript alerts get the default handling.
 */
package com.garmevex.sdklib.auth;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TimerChromeClient extends WebChromeClient {
    final TermsView owner;

    TimerChromeClient(TermsView outer) {
        super();
        this.owner = outer;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) { //Web页面的title标签
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning the superclass result keeps the platform's default alert behaviour.
        return super.onJsAlert(view, url, message, result);
    }
}
