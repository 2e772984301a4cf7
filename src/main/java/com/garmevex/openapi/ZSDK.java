/*
 * Public entry point the game calls: a lazily created singleton that owns one HuaweiSdkHelper and
 * passes each API call on to it, or to SDKBridge for the application-level and version calls.
 * initSDK must run first, because it stores the init callback and creates the helper. Every
 * helper-backed call checks for the helper and, when it is missing, does nothing or returns null
 * or an empty string. onDestroy and a finished exit drop both the helper and the singleton, so the
 * next getInstance builds a fresh instance that needs initSDK again.
 */
package com.garmevex.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.open.IZSDKApi;
import com.garmevex.sdklib.open.IZSDKCallback;
import com.garmevex.sdklib.open.IZSDKExitCallback;
import com.garmevex.sdklib.open.IZSDKExitListener;
import com.garmevex.sdklib.open.IZSDKInitCallback;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.ZSDKService;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;
import com.garmevex.sdklib.utils.ZLog;

import java.util.HashMap;

public class ZSDK implements IZSDKApi {
    /**
     * Null until initSDK runs, and null again after onDestroy or a finished exit.
     */
    HuaweiSdkHelper mAuth;

    private IZSDKInitCallback izsdkInitCallback;

    static ZSDK sZSDK;

    private ZSDK() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized IZSDKApi getInstance() {
        ZLog.e("ZSDK", "call-getInstance()");
        if (sZSDK == null) {
            sZSDK = new ZSDK();
        }
        return sZSDK;
    }

    /**
     * The crash handler is set up first and the service started, then the helper is initialised
     * with the callback that initSDK stored just before.
     */
    private void init(Activity activity)
    {
        SDKBridge.get().initCrashHandler(activity);
        activity.startService(new Intent(activity, ZSDKService.class));
        mAuth.init(activity, izsdkInitCallback);
    }

    @Override
    public void appAttachBaseContext(Application application) {
        SDKBridge.get().appAttachBaseContext(application);
    }

    @Override
    public void appOnCreate(Application application) {
        SDKBridge.get().appOnCreate(application);
    }

    @Override
    public int getApkVersionCode(Context context) {
        return SDKBridge.get().getVerCode(context);
    }

    @Override
    public String getApkVersionName(Context context) {
        return SDKBridge.get().getVerName(context);
    }

    @Override
    public AuthAccessToken getAuth() {
        ZLog.e("ZSDK", "call-getAuth()");
        if (mAuth != null) {
            return mAuth.getAccess();
        }
        return null;
    }

    @Override
    public String getSDKVersion() {
        ZLog.e("ZSDK", "call-getSDKVersion()");
        if (mAuth != null) {
            return mAuth.getSdkVersion();
        }
        return "";
    }

    @Override
    public IZSDKApi initSDK(Activity activity, IZSDKInitCallback initCallback) {
        ZLog.e("ZSDK", "call-initSDK");
        // The callback must be stored before init runs, because init passes it to the helper.
        izsdkInitCallback = initCallback;
        // Each call builds a new helper, so sign-in and payment state held by the previous one is
        // dropped.
        mAuth = new HuaweiSdkHelper(activity);
        init(activity);
        return sZSDK;
    }

    @Override
    public void login(Activity activity) {
        ZLog.e("ZSDK", "call-login");
        if (mAuth != null) {
            mAuth.signIn(activity);
        }
    }

    @Override
    public void logout(Activity activity) {
        ZLog.e("ZSDK", "call-logout()");
        if (mAuth != null) {
            mAuth.logoutIfLogged(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ZLog.e("ZSDK", "call-onActivityResult(int, int, Intent)");
        if (mAuth != null) {
            mAuth.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ZLog.e("ZSDK", "call-onConfigurationChanged(Configuration)");
        if (mAuth != null) {
            mAuth.onConfigChanged(newConfig);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        ZLog.e("ZSDK", "call-onDestroy()");
        if (mAuth != null) {
            mAuth.onDestroy(activity);
        }
        // Cleared after the helper's destroy call, so later calls are no-ops until getInstance and
        // initSDK run again.
        mAuth = null;
        sZSDK = null;
    }

    @Override
    public void onExit(Activity activity, final IZSDKExitCallback exitCallback) {

        ZLog.e("ZSDK", "call-onExit()");
        if (mAuth != null) {
            // Only the after-exit hook clears state; the before-exit hook is empty.
            mAuth.onExit(activity, new IZSDKExitListener() {
                @Override
                public void onExitAfter() {
                    mAuth = null;
                    sZSDK = null;
                }

                @Override
                public void onExitBefore() {

                }
            }, exitCallback);
        }
    }

    @Override
    public void onKeyBack() {
        if (mAuth != null) {
            mAuth.onKeyBack();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        ZLog.e("ZSDK", "call-onNewIntent(Intent)");
        if (mAuth != null) {
            mAuth.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        ZLog.e("ZSDK", "call-onPause()");
        if (mAuth != null) {
            mAuth.onPause(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        ZLog.e("ZSDK", "call-onRestart()");
        if (mAuth != null) {
            mAuth.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        ZLog.e("ZSDK", "call-onResume()");
        if (mAuth != null) {
            mAuth.onResume(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        ZLog.e("ZSDK", "call-onStart()");
        if (mAuth != null) {
            mAuth.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        ZLog.e("ZSDK", "call-onStop()");
        if (mAuth != null) {
            mAuth.onStop(activity);
        }
    }

    @Override
    public void pay(Activity activity, OrderReq order) {
        ZLog.e("ZSDK", "call-pay");
        if (mAuth != null) {
            mAuth.pay(activity, order);
        }
    }

    @Override
    public void setDebugMode(boolean debug) {
        ZLog.e("ZSDK", "call-setDebugMode()");
        // Works before initSDK because it only sets a static flag on ZLog.
        ZLog.DEBUG_LOG = debug;
    }

    @Override
    public void setExtendedData(HashMap<String, String> hashMap) {
        ZLog.e("ZSDK", "call-setExtendedData(HashMap<String, String>)");
        if (mAuth != null) {
            mAuth.setExtendData(hashMap);
        }
    }

    @Override
    public void setRoleData(RoleInfoReq roleInfoReq) {
        ZLog.e("ZSDK", "call-setRoleData");
        if (mAuth != null) {
            mAuth.setRoleInfo(roleInfoReq);
        }
    }

    @Override
    public void setZSDKCallback(IZSDKCallback iZSDKCallback) {
        // Goes straight to the bridge, so it can be set before initSDK.
        SDKBridge.get().setZsdkCallback(iZSDKCallback);
}
}
