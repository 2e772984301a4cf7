/*
 * Passes the purchase intent result, together with the activity that started the purchase, to the
 * helper's onPurchaseIntentResult. It adds no handling of its own.
 */
package com.garmevex.openapi;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.PurchaseIntentResult;

class PurchaseIntentSuccessListener implements OnSuccessListener<PurchaseIntentResult> {
    final HuaweiSdkHelper owner;
    final Activity activity;

    PurchaseIntentSuccessListener(HuaweiSdkHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onSuccess(PurchaseIntentResult result) {
        owner.onPurchaseIntentResult(result, activity);
    }
}
