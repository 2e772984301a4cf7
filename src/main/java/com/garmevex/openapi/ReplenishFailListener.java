/*
 * Handles a failed replenish request for one owned purchase. It ends that order's callback, then
 * logs the IAP status and return code, or the message of any other exception.
 */
package com.garmevex.openapi;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.support.api.client.Status;
import com.garmevex.sdklib.utils.ZLog;

class ReplenishFailListener implements OnFailureListener {
    final HuaweiSdkHelper owner;
    final HuaweiSdkHelper.PurchaseCallback callback;

    ReplenishFailListener(HuaweiSdkHelper owner, HuaweiSdkHelper.PurchaseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        // The callback fires on every failure, so a ReplenishOrderCallback still counts this order
        // and the batch can reach its total.
        if (callback!= null) {
            callback.onResult();
        }

        if (e instanceof IapApiException) {
            IapApiException apiException = (IapApiException)e;
            Status status = apiException.getStatus();
            int returnCode = apiException.getStatusCode();
            ZLog.e(owner.tag, "huawei 补单异常 " + status + " " + returnCode);
        } else {
            ZLog.e(owner.tag, "huawei 补单异常 " + e.getMessage());
        }
    }
}
