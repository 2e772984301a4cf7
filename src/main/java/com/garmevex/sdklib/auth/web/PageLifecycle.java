/*
 * Contract through which a hosting Activity hands a page its Activity via attach, then forwards
 * lifecycle events and back presses.
 */
package com.garmevex.sdklib.auth.web;

import android.app.Activity;

/**
 * 页面生命周期，由 CommonActivity 转发
 */
public interface PageLifecycle {

    void attach(Activity activity);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /**
     * 返回 true 表示页面已处理返回键
     */
    boolean onBackPressed();
}
