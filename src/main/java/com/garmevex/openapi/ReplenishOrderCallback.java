package com.garmevex.openapi;

import com.garmevex.sdklib.utils.ZLog;

/**
 * Per-order callback in a replenish batch; index is the list position and completed is its
 * one-based count.
 */
class ReplenishOrderCallback implements HuaweiSdkHelper.PurchaseCallback {
    final OwnedPurchasesSuccessListener owner;
    final int index;
    final int completed;
    final int total;

    ReplenishOrderCallback(OwnedPurchasesSuccessListener owner, int index, int completed, int total) {
        this.owner = owner;
        this.index = index;
        this.completed = completed;
        this.total = total;
    }

    @Override
    public void onResult() {
        ZLog.e(owner.owner.tag, "huawei 补单 订单list i=" + index + " count=" + completed);
        // The batch callback runs once, when the last of the orders to end has ended, whatever
        // its list position.
        if (++owner.finished == total) {
            if (owner.callback != null) {
                owner.callback.onResult();
            }
        }
    }
}
