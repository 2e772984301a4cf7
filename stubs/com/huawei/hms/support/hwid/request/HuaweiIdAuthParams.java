// Stand-in for Huawei HMS Account Kit (HUAWEI ID sign-in); not the real service.
package com.huawei.hms.support.hwid.request;

/**
 * Sign-in options; the stand-in reads none of them.
 */
public class HuaweiIdAuthParams {

    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();

    HuaweiIdAuthParams() {
    }
}
