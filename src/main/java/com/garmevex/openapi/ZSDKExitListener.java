/*
 * After the SDK exits, clears the instance's auth object and the static ZSDK.sZSDK reference.
 * Nothing runs before the exit.
 */
package com.garmevex.openapi;

import com.garmevex.sdklib.open.IZSDKExitListener;

class ZSDKExitListener implements IZSDKExitListener {
    final ZSDK zsdk;

    ZSDKExitListener(ZSDK instance) {
        this.zsdk = instance;
    }

    @Override
    public void onExitBefore() {

    }

    @Override
    public void onExitAfter() {
        zsdk.mAuth = null;
        ZSDK.sZSDK = null;
    }
}
