/*
 * Logs the end of the replenishment that LoginCallback starts after login, reading the tag through
 * that LoginCallback's helper.
 */
package com.garmevex.openapi;

import com.garmevex.sdklib.utils.ZLog;

class LoginReplenishEndCallback implements HuaweiSdkHelper.PurchaseCallback {
    final LoginCallback owner;

    LoginReplenishEndCallback(LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult() {
        ZLog.e(owner.owner.tag, "huawei zsdk login callback 补单结束");
    }
}
