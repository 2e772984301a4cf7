// Stand-in for the MSA device-id SDK (OAID); not the real library. It reports the device as not supported.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {

    /**
     * Tells the listener the device is not supported and returns 1008612 (device not supported).
     */
    public int InitSdk(Context context, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 1008612;
    }
}
