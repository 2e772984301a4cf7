/*
 * Payment web page: onCreate reads the page URL from the launch intent and then runs the inherited
 * initWebView. This class supplies, through its factory overrides, a full-size white WebView
 * without scrollbars and a plain BaseJsBridge.
 */
package com.garmevex.sdklib.auth.web;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 支付网页（CommonActivity intent_type 1）
 */
public class PayPage extends BaseAuthPage {

    @Override
    public boolean onBackPressed() {
        // Back always closes the whole page rather than stepping back through web history, and
        // returning true stops the Activity from handling the key as well.
        closePage();
        return true;
    }

    @Override
    protected View createWebView() {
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
        return new BaseJsBridge();
    }

    @Override
    public void onCreate() {
        // url has to be set before initWebView runs; a missing extra leaves it null.
        url = getLaunchIntent().getStringExtra("intent_url");
        initWebView();
    }
}
