/*
 * Purchase callback that only writes a log line when a background verification round ends. It
 * receives no result data.
 */
package com.garmevex.openapi;

import com.garmevex.sdklib.utils.ZLog;

class BackgroundVerifyCallback implements HuaweiSdkHelper.PurchaseCallback {
    final HuaweiSdkHelper owner;

    BackgroundVerifyCallback(HuaweiSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult() {
        ZLog.e(owner.tag, "huawei 后台验证回调");
    }
}
