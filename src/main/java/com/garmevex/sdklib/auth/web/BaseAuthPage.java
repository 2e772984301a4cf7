/*
 * Base for full-screen web pages shown by a host activity, where each subclass supplies its own
 * WebView and script bridge. attach runs first: it stores the activity, wraps createWebView's view
 * in a white vertical root and sets that as the activity's content. A subclass then sets url and
 * calls initWebView. That call configures the settings, installs the bridge as "android" with a
 * ChromeClient, and loads url through a WebClient, which sends external-app urls back to
 * shouldOpenExternal.
 */
package com.garmevex.sdklib.auth.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garmevex.sdklib.auth.AuthActivity;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.ZLog;

public abstract class BaseAuthPage implements PageLifecycle {
    protected final String tag = getClass().getSimpleName();

    /**
     * activity is set by attach, webView by the subclass's createWebView, settings by
     * configureWebView, and url by the subclass before it calls initWebView.
     */
    Activity activity;
    LinearLayout rootLayout;
    View contentView;
    WebView webView;
    WebSettings settings;
    String url;

    /**
     * A null or empty url leaves the page blank and installs no WebClient.
     */
    private void loadPage() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebClient(this));
    }


    /**
     * Finishes the activity with no enter animation and an exit animation that ResourceUtils looks
     * up by name; script bridges reach this method through runOnUiThread.
     */
    protected void closePage() {
        activity.finish();
        activity.overridePendingTransition(0, ResourceUtils.getAnimByName(activity, "zsdk_view_hide"));

    }

    /**
     * Must assign webView, because initWebView does nothing while it is null.
     */
    protected abstract View createWebView();
    protected abstract Object createJsBridge();

    public Intent getLaunchIntent()
    {
        return activity.getIntent();
    }

    protected void createLayout() {

        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.WHITE);
        contentView = createWebView();
        rootLayout.addView(contentView);

    }

    /**
     * Needs a non-null webView, which initWebView checks; the settings are applied first, then the
     * bridge and ChromeClient are installed.
     */
    @SuppressLint("JavascriptInterface")
    protected void configureWebView() {
        settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        // File access stays on, but from API 16 scripts loaded from file URLs may not read other
        // file URLs or other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //to fit to the screen
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true); //to fit to all screen sizes
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true); //wide content displayed

        // Chooses the default zoom from screen density: high, extra-high and TV densities get FAR,
        // low gets CLOSE, and medium and every other value get MEDIUM. For example, a 480 dpi
        // screen matches no case and gets MEDIUM.
        int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
        ZLog.e("CommonActivity", "densityDpi = " + densityDpi);
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {

            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {

            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {

            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {

            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {

            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        } else {

            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        }
        // Replaces the NARROW_COLUMNS algorithm set above, so SINGLE_COLUMN is the one in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        //support location service
        settings.setGeolocationEnabled(true);


        //allow passive mixed content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        //bind js interface
        Object jsbridge = createJsBridge();
        // Scripts reach the bridge's @JavascriptInterface methods through the global name android.
        webView.addJavascriptInterface(jsbridge, "android");
        webView.setWebChromeClient(new ChromeClient(this));
    }

    void initWebView() {
        if (webView != null) {
            configureWebView();
            loadPage();
        }
    }


    @Override
    public void attach(Activity activity) {
        // activity must be set before createLayout, which builds the views with it.
        this.activity = activity;
        createLayout();
        this.activity.setContentView(rootLayout);
        // Touches outside a dialog-styled window do not finish the activity.
        this.activity.setFinishOnTouchOutside(false);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Returns true when the WebView must not load url itself: either an app was started for one of
     * the prefixes below, or starting it failed and a toast was shown. Any other url returns false
     * and loads in the WebView. url must be non-null, because the catch block reads it too.
     */
    boolean shouldOpenExternal(WebView view, String url) {
        try {
            // start weixin client
            // start pay with ali
            if (url.startsWith("weixin://") || url.startsWith("alipays:") || url.startsWith("alipay")) {
                Intent clientIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(clientIntent);
                return true;
            }
        } catch (Exception e) {
            // startActivity throws ActivityNotFoundException when no app handles the scheme; true
            // is still returned so the WebView does not load the url.
            e.printStackTrace();
            if (url.startsWith("weixin://")) {
                ToastUtils.showToast(activity, "未检测到微信客户端");
            } else if (url.startsWith("alipays:") || url.startsWith("alipay:")) {
                ToastUtils.showToast(activity, "未检测到支付宝户端");
            }
            return true;
        }
        return false;
    }


    /**
     * Scripts call these methods on a WebView background thread, so each one posts its work to the
     * UI thread.
     */
    public class BaseJsBridge {
        @JavascriptInterface
        public void close() {
            //close window
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closePage();
                }
            });
        }

        @JavascriptInterface
        public void reorder() {
            // order goods again
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Relaunches AuthActivity on its pay view with AuthActivity.mOrderReq as the
                    // order, then closes this page.
                    activity.startActivity(new Intent(activity, AuthActivity.class)
                            .putExtra("intent_start_pager", "view_pay")
                            .putExtra("intent_pay_order", AuthActivity.mOrderReq));
                    closePage();
                }
            });
        }
    }

    /**
     * Like BackClickListener, it closes the owning page on any click.
     */
    static class CloseClickListener implements View.OnClickListener {
        CloseClickListener(BaseAuthPage outer) {
            super();
            owner = outer;
        }

        @Override
        public void onClick(final View v) {
            owner.closePage();
        }

        final BaseAuthPage owner;
    }
}
