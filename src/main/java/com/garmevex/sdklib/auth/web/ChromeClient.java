/*
 * WebChromeClient installed by BaseAuthPage.configureWebView. Its three overrides only call super,
 * so alerts, progress and titles behave as in the default client. The nested PageChromeClient and
 * PageWebViewClient reach the page through two hops, ChromeClient.owner and then the BaseAuthPage.
 * PageWebViewClient sends url decisions to the page's shouldOpenExternal and logs load errors.
 */
package com.garmevex.sdklib.auth.web;

import android.annotation.TargetApi;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garmevex.sdklib.utils.ZLog;

class ChromeClient extends WebChromeClient {
    /**
     * The page this client belongs to; PageWebViewClient's owner.owner calls also end here.
     */
    final BaseAuthPage owner;

    ChromeClient(BaseAuthPage owner) {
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

    /**
     * 扩展浏览器相关功能，比如弹出框
     */
    static class PageChromeClient extends WebChromeClient {
        /**
         * Keeps the enclosing ChromeClient; each override in this class defers to WebChromeClient.
         */
        PageChromeClient(ChromeClient outer) {
            super();
            owner = outer;
        }

        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        final ChromeClient owner;
    }

    /**
     * WebViewClient that lets the page's shouldOpenExternal decide url loading and cancels
     * requests that hit SSL errors.
     */
    static class PageWebViewClient extends WebViewClient {
        PageWebViewClient(ChromeClient outer) {
            super();
            owner = outer;
        }

        /**
         * Request variant: a null request or null url returns false, so the WebView loads
         * normally. Otherwise the page decides; for example, a url that matches an external-app
         * prefix returns true and stays out of the WebView.
         */
        @Override
        @TargetApi(value=21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            ZLog.e("webview load: target version 21");
            if (request != null) {
                Uri url = request.getUrl();
                if (url == null) {
                    return false;
                }
                else {
                    String stringUrl = url.toString();
                    ZLog.e("webview load: target version 21 " + stringUrl);
                    return owner.owner.shouldOpenExternal(view, stringUrl);
                }
            }
            else {
                return false;
            }
        }

        /**
         * Deprecated string variant, called by WebView versions before API 24; a null url returns
         * false and loads normally.
         */
        @Override
        @TargetApi(value=17)
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            ZLog.e("webview load: target version 17" + url);
            if (url != null) {
                return owner.owner.shouldOpenExternal(view, url);
            }
            else {
                return false;
            }
        }

        /**
         * Cancels the load of any resource with a certificate error instead of proceeding.
         */
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            handler.cancel();
        }

        /**
         * API 23 error callback: it keeps the default handling and logs the description and code
         * only when an error object is present.
         */
        @Override
        @TargetApi(value=23)
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (error != null) {
                ZLog.e("webview load: target version onReceivedError " + error.getDescription() + " " + error.getErrorCode());
            }
        }

        /**
         * Deprecated error callback for older WebView versions; it logs the description, code and
         * failing url.
         */
        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            ZLog.e("webview load: target version onReceivedError2 " + description + " " + errorCode + " " + failingUrl);
        }

        /**
         * Called for HTTP status codes of 400 and above. The status code and reason phrase are
         * logged with no space between them, for example "404Not Found".
         */
        @TargetApi(value=21)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (errorResponse != null) {
                ZLog.e("webview load: target version onReceivedHttpError " + errorResponse.getStatusCode() + errorResponse.getReasonPhrase() + " ");
            }
        }

        /**
         * The enclosing ChromeClient, whose owner field supplies the page for shouldOpenExternal.
         */
        final ChromeClient owner;
    }
}
