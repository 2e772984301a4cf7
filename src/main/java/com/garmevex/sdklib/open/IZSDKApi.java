/*
 * Contract the game is written against, covering Application hooks, forwarding of Activity
 * lifecycle calls, init, login, logout, pay, role and extra data reporting, and version queries.
 * initSDK returns an IZSDKApi, so further calls can be chained after it.
 */
package com.garmevex.sdklib.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;

import java.util.HashMap;

/**
 * Public SDK surface handed to the game; lifecycle calls mirror the host Activity and Application.
 */
public interface IZSDKApi {

    /**
     * The Application hooks take the Application itself rather than an Activity, matching its
     * attachBaseContext and onCreate stages.
     */
    void appAttachBaseContext(Application application);

    void appOnCreate(Application application);

    int getApkVersionCode(Context context);

    String getApkVersionName(Context context);

    AuthAccessToken getAuth();

    String getSDKVersion();

    /**
     * Init takes its callback on each call, while login, logout and pay take no callback parameter
     * here.
     */
    IZSDKApi initSDK(Activity activity, IZSDKInitCallback initCallback);

    void login(Activity activity);

    void logout(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy(Activity activity);

    /**
     * Exit takes its own callback, which receives either the exit or the cancel choice.
     */
    void onExit(Activity activity, IZSDKExitCallback exitCallback);

    /**
     * onKeyBack, onNewIntent and onConfigurationChanged take no Activity, unlike the other
     * lifecycle calls.
     */
    void onKeyBack();

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void pay(Activity activity, OrderReq order);

    void setDebugMode(boolean debug);

    void setExtendedData(HashMap<String, String> extendedData);

    void setRoleData(RoleInfoReq roleInfoReq);

    void setZSDKCallback(IZSDKCallback callback);
}
