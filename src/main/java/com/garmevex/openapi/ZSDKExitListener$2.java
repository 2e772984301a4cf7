package com.garmevex.openapi;

import android.app.Activity;

import com.garmevex.ad.openapi.SDKADAdapter;
import com.garmevex.sdklib.open.IHandlerCallback;
import com.garmevex.sdklib.open.SDKBridge;

/**
 * Forwards login and register events to the ad adapter, only when the channel has ads.
 */
class ZSDKExitListener$2 implements IHandlerCallback {
    final HuaweiSdkHelper owner;
    final Activity activity;

    ZSDKExitListener$2(HuaweiSdkHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onLogin(boolean isGuest) {
        // 判断当前渠道是否有广告
        if (SDKBridge.get().isAd()) {
            SDKADAdapter.get().loginSucc(activity);
        }
    }

    @Override
    public void onRegister(boolean isAutomatic) {
        //判断当前渠道是否有广告
        if (SDKBridge.get().isAd()) {
            SDKADAdapter.get().regSucc(activity);
        }
    }
}
