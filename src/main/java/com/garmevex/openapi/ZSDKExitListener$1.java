package com.garmevex.openapi;

import android.app.Activity;

import com.garmevex.ad.openapi.IZSDKADInitCallback;
import com.garmevex.sdklib.open.IZSDKInitCallback;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.ZLog;

/**
 * Ad init result handler; core SDK init continues only after the ad layer reports success, and a
 * failure reaches the init callback as 99.
 */
class ZSDKExitListener$1 implements IZSDKADInitCallback {
    final HuaweiSdkHelper owner;
    final Activity activity;
    final IZSDKInitCallback callback;

    ZSDKExitListener$1(HuaweiSdkHelper owner, Activity activity, IZSDKInitCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onInitResponse(int code, String answer, String adReqExt) {
        ZLog.e(owner.tag, "ad init code:" + code + " msg:" + answer);
        // Any code other than 1 stops here: sdkInitCall is not reached and the callback gets 99.
        if (code == 1) {
            SDKBridge.get().setInitReqExtends(adReqExt);
            SDKBridge.get().sdkInitCall(activity, callback);
        } else if (callback != null) {
            callback.onInitResponse(99, answer);
        }
    }
}
