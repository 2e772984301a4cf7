/*
 * Purchase callback that only logs that the replenishment started while opening a payment has
 * finished.
 */
package com.garmevex.openapi;

import com.garmevex.sdklib.utils.ZLog;

class ReplenishDoneCallback implements HuaweiSdkHelper.PurchaseCallback {
    final HuaweiSdkHelper owner;

    ReplenishDoneCallback(HuaweiSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult() {
        ZLog.e(owner.tag, "huawei 调起支付的时候 补单完成回调");
    }
}
