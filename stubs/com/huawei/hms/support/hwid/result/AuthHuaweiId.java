// Stand-in for Huawei HMS Account Kit (HUAWEI ID sign-in); not the real service.
package com.huawei.hms.support.hwid.result;

/**
 * A signed-in HUAWEI ID account.
 */
public class AuthHuaweiId {
    private final String openId;

    public AuthHuaweiId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
