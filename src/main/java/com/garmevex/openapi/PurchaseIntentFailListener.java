package com.garmevex.openapi;

import android.app.Activity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;
import com.garmevex.sdklib.utils.ZLog;

/**
 * Purchase intent failure handler; IapApiException goes to the helper with its code and status,
 * other errors log only the message.
 */
class PurchaseIntentFailListener implements OnFailureListener {
    final HuaweiSdkHelper owner;
    final Activity activity;

    PurchaseIntentFailListener(HuaweiSdkHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // Only IapApiException carries a status code and Status for the helper. Any other
        // exception is logged by message and reaches no handler.
        if (e instanceof IapApiException) {
            IapApiException apiException = (IapApiException)e;
            owner.onPurchaseIntentError(activity, apiException.getStatusCode(), apiException.getStatus());
        } else {
            ZLog.e(owner.tag, "huawei pay createPurchaseIntentWithPrice failed " + e.getMessage());
        }
    }
}
