// Stand-in for the MSA device-id SDK (OAID); not the real library. It reports the device as not supported.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    /**
     * The stand-in loads no native library; nothing to do.
     */
    public static void InitEntry(Context context) {
    }
}
