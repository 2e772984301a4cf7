/*
 * A web-page container that picks a PageLifecycle from the "intent_type" extra and forwards each
 * lifecycle callback to it after super. Type 1 builds a PayPage; any other value, including a
 * missing extra (0), builds a DownloadPage. Back is offered to the page first.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.os.Bundle;

import com.garmevex.sdklib.auth.web.DownloadPage;
import com.garmevex.sdklib.auth.web.PageLifecycle;
import com.garmevex.sdklib.auth.web.PayPage;

/**
 * 网页容器：intent_type 1 支付页，2 下载页（个人中心）
 */
public class CommonActivity extends Activity {

    private PageLifecycle page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0 and therefore falls to the DownloadPage branch.
        int type = getIntent().getIntExtra("intent_type", 0);
        if (type == 1) {
            page = new PayPage();
        } else {
            // intent_type 2
            page = new DownloadPage();
        }
        // attach must come before onCreate so the page has its Activity during creation.
        page.attach(this);
        page.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        page.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        page.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        page.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        page.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour (finishing) runs only when the page reports it did not handle
        // the key.
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
