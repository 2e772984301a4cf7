// Stand-in for Huawei AppGallery Connect config; not the real library.
package com.huawei.agconnect.config;

import android.content.Context;

/**
 * Holds the config source the app overlays; the stand-in services read no config.
 */
public class AGConnectServicesConfig {

    private static AGConnectServicesConfig instance;

    private LazyInputStream overlay;

    private AGConnectServicesConfig() {
    }

    public static synchronized AGConnectServicesConfig fromContext(Context context) {
        if (instance == null) {
            instance = new AGConnectServicesConfig();
        }
        return instance;
    }

    public void overlayWith(LazyInputStream inputStream) {
        overlay = inputStream;
    }
}
