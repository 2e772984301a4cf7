/*
 * WebViewClient that BaseAuthPage.loadPage installs on the page's WebView. Both
 * shouldOverrideUrlLoading variants send url decisions to the page's shouldOpenExternal. It
 * cancels loads with certificate errors and logs load and HTTP errors after the default handling.
 * Two inner classes repeat DownloadPage behavior: AuthDownloadReceiver forwards result broadcasts
 * to a given DownloadPage, and AuthJsBridge exposes the same seven script methods as
 * DownloadJsBridge, using inline Runnables posted to the UI thread.
 */
package com.garmevex.sdklib.auth.web;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garmevex.sdklib.common.download.DownloadManager;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.DialogUtils;
import com.garmevex.sdklib.utils.NetworkUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;

class WebClient extends WebViewClient {
    /**
     * The page whose shouldOpenExternal, activity and closePage this client and AuthJsBridge use.
     */
    final BaseAuthPage owner;

    WebClient(BaseAuthPage owner) {
        this.owner = owner;
    }

    /**
     * webview load error callback
     */
    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Default handling runs first, and the log line is written only when an error object is
        // present.
        super.onReceivedError(view, request, error);
        if (error != null) {
            ZLog.e("webview load: target version onReceivedError "
                    + error.getDescription() + " " + error.getErrorCode());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Deprecated variant for older WebView versions; after the default handling it logs the
        // description, code and failing url.
        super.onReceivedError(view, errorCode, description, failingUrl);
        ZLog.e("webview load: target version onReceivedError2 "
                + description + " " + errorCode + " " + failingUrl);
    }

    /**
     * webview load error callback
     */
    @TargetApi(21)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Called for HTTP status 400 and above. The status and reason are joined with no space, so
        // 404 and Not Found are logged as 404Not Found.
        super.onReceivedHttpError(view, request, errorResponse);
        if (errorResponse != null) {
            ZLog.e("webview load: target version onReceivedHttpError " + errorResponse.getStatusCode() + errorResponse.getReasonPhrase() + " ");
        }
    }

    /**
     * ssl authentication
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels every request that has a certificate error instead of proceeding.
        handler.cancel();
    }

    /**
     * load page for target version 21
     */
    @TargetApi(21)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Request variant called by newer WebView versions. A null request or null url returns
        // false, so the WebView loads normally; otherwise the page decides whether an external app
        // takes the url.
        ZLog.e("webview load: target version 21");
        if (request != null) {
            Uri uri = request.getUrl();
            if (uri != null) {
                String stringUrl = uri.toString();
                ZLog.e("webview load: target version 21 " + stringUrl);
                return  owner.shouldOpenExternal(view, stringUrl);
            }
        }
        return false;
    }

    /**
     * load page for target version 17
     */
    @TargetApi(17)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // String variant for older WebView versions: a null url lets the WebView load, and any
        // other url goes to shouldOpenExternal.
        ZLog.e("webview load: target version 17" + url);
        if (url != null) {
            return owner.shouldOpenExternal(view, url);
        }
        return false;
    }

    /**
     * Receiver tied to the given DownloadPage; it routes the download result action to that page's
     * onDownloadResult, with the same checks as DownloadResultReceiver.
     */
    class AuthDownloadReceiver extends BroadcastReceiver {
        final DownloadPage page;

        AuthDownloadReceiver(DownloadPage page) {
            this.page = page;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!StringUtils.isEmpty(action)) {
                    ZLog.e("download-onReceiver action:" + action);
                    switch (action) {
                        case "com.garmevex.android.download.apk.ACTION_RESULT":
                            page.onDownloadResult(context, intent);
                            break;
                        default:
                            break;
                    }
                }
            }
        }


    }

    /**
     * Bridge methods are called on a WebView background thread, so each action posts to
     * owner.activity's UI thread; only sdkVersion answers directly.
     */
    public class AuthJsBridge {
        @JavascriptInterface
        public String sdkVersion() {
            return "4.0.3";
        }

        @JavascriptInterface
        public void startApk(final String apkUrl, final String fileName, final String filePath) {
            owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens or installs the apk with ".apk" appended to the file name, so "game"
                    // becomes "game.apk", using the path the script supplied.
                    DownloadManager.getInstance().openOrInstallApk(owner.activity, apkUrl, fileName + ".apk", filePath);
                }
            });
        }

        /**
         * start download task
         */
        @JavascriptInterface
        public void download(final String apkUrl, final String fileName) {
            owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On mobile data the download starts only after the dialog reports a which
                    // value of 2; on other networks it starts at once.
                    if (NetworkUtils.isMobile(owner.activity)) {
                        DialogUtils.showSimple(owner.activity, "继续下载", "取消下载", "当前处于移动数据网络，下载需要消耗流量", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 2:
                                        DownloadManager.getInstance().startDownloadService(owner.activity, apkUrl, fileName + ".apk");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    } else {
                        DownloadManager.getInstance().startDownloadService(owner.activity, apkUrl, fileName + ".apk");
                    }
                }
            });
        }

        /**
         * pause task
         */
        @JavascriptInterface
        public void downloadPause(final String apkUrl) {
            owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.getInstance().removeTask(apkUrl);
                }
            });
        }

        /**
         * finish the page
         */
        @JavascriptInterface
        public void close() {
            owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   owner.closePage();
                }
            });
        }

        @JavascriptInterface
        public void logout() {
            owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The SDK callback is told about the logout before the activity finishes.
                    SDKBridge.get().getZsdkCallback().onLogout();
                    owner.closePage();
                }
            });
        }

        /**
         * show alert
         */
        @JavascriptInterface
        public void keyback() {
            owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Asks for confirmation: only a which value of 2 closes the page, and other
                    // values do nothing here.
                    DialogUtils.showSimple(owner.activity, "确认", "取消", "退出个人中心？", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 2:
                                    owner.closePage();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            });

        }
    }
}
