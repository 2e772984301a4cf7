/*
 * Application subclass that connects the bridge to the app lifecycle and prepares the Huawei
 * services before any activity runs.
 */
package com.garmevex.openapi;

import android.app.Application;
import android.content.Context;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.garmevex.sdklib.open.SDKBridge;

public class ZSDKApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDKBridge.get().appAttachBaseContext(this);
        // The AGConnect config is read from the base context and overlaid with ZSDKConfigOverlay.
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(base);
        config.overlayWith(new ZSDKConfigOverlay(this, base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKBridge.get().appOnCreate(this);
        // HMS receives the application after the bridge's onCreate has run.
        HuaweiMobileServicesUtil.setApplication(this);
    }
}
