// Stand-in for Huawei HMS base (HMS Core availability); not the real library.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {

    /**
     * The stand-in services need no application; nothing is kept.
     */
    public static void setApplication(Application application) {
    }
}
