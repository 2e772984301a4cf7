/*
 * Handles a successful consume of a purchased product by ending the caller's purchase callback,
 * when one was given, and logging the success. The result object is not read.
 */
package com.garmevex.openapi;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.garmevex.sdklib.utils.ZLog;

class ProductConsumeSuccessListener implements OnSuccessListener<ConsumeOwnedPurchaseResult> {
    final HuaweiSdkHelper owner;
    final HuaweiSdkHelper.PurchaseCallback callback;

    ProductConsumeSuccessListener(HuaweiSdkHelper owner, HuaweiSdkHelper.PurchaseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ConsumeOwnedPurchaseResult result) {
        // A null callback is allowed and simply skipped.
        if (callback != null) {
            callback.onResult();
        }
        ZLog.e(owner.tag, "huawei 商品消耗成功");
    }
}
