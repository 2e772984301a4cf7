// Stand-in for the absent ad module (com.garmevex.ad); it shows no ads.
package com.garmevex.ad.openapi;

import android.app.Activity;

public class SDKADAdapter {

    private static final SDKADAdapter INSTANCE = new SDKADAdapter();

    private SDKADAdapter() {
    }

    public static SDKADAdapter get() {
        return INSTANCE;
    }

    /**
     * No ad module: login events are not reported.
     */
    public void loginSucc(Activity activity) {
    }

    /**
     * No ad module: register events are not reported.
     */
    public void regSucc(Activity activity) {
    }
}
