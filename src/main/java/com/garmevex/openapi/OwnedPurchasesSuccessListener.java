/*
 * Replenishes each purchase that the owned-purchases query returns, sending each one with its
 * signature to the helper. Every order gets a ReplenishOrderCallback that counts up the shared
 * finished field. The batch callback fires once, when that count reaches the list size.
 */
package com.garmevex.openapi;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.garmevex.sdklib.utils.ZLog;

class OwnedPurchasesSuccessListener implements OnSuccessListener<OwnedPurchasesResult> {
    final HuaweiSdkHelper owner;
    final HuaweiSdkHelper.PurchaseCallback callback;
    final Activity activity;
    /** Orders of the batch whose replenish has ended. */
    int finished;

    OwnedPurchasesSuccessListener(HuaweiSdkHelper owner, HuaweiSdkHelper.PurchaseCallback callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(OwnedPurchasesResult ownedPurchasesResult) {
        if ((ownedPurchasesResult != null) && (ownedPurchasesResult.getInAppPurchaseDataList() != null)) {
            int count = ownedPurchasesResult.getInAppPurchaseDataList().size();
            // An empty list ends the batch at once, because no per-order callback would ever fire
            // to reach the total.
            if (count == 0) {
                if (callback != null) {
                    callback.onResult();
                }
                return;
            }
            int index = 0;
            for (int i = 0; i < count; i++) {
                // completed always equals i + 1, so a batch of 3 carries 1, 2 and 3; the value is
                // only logged.
                int completed = ++index;
                String inAppPurchaseData = ownedPurchasesResult.getInAppPurchaseDataList().get(i);
                // The signature list is read at the same index, so it must be at least as long as
                // the data list.
                String inAppDataSignature = ownedPurchasesResult.getInAppSignature().get(i);
                ZLog.e(owner.tag, "huawei 补单发起请求 ");
                owner.replenishOrder(activity, inAppPurchaseData, inAppDataSignature, new ReplenishOrderCallback(this, i, completed, count));
            }
        } else {
            if (callback != null) {
                callback.onResult();
            }
        }
    }
}
