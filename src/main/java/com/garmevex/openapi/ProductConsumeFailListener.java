/*
 * Handles a failed consume of a purchased product. It ends the caller's purchase callback first.
 * It then logs the IAP status and return code, or the message for any other exception.
 */
package com.garmevex.openapi;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.support.api.client.Status;
import com.garmevex.sdklib.utils.ZLog;

class ProductConsumeFailListener implements OnFailureListener {
    final HuaweiSdkHelper owner;
    final HuaweiSdkHelper.PurchaseCallback callback;

    ProductConsumeFailListener(HuaweiSdkHelper owner, HuaweiSdkHelper.PurchaseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        // The callback runs before logging and for every exception type, so whatever waits on this
        // purchase is released even when the consume fails.
        if (callback != null) {
            callback.onResult();
        }
        if (e instanceof IapApiException) {
            IapApiException apiException = (IapApiException)e;
            Status status = apiException.getStatus();
            int returnCode = apiException.getStatusCode();
            ZLog.e(owner.tag, "huawei 商品消耗异常 " + status + " " + returnCode);
        } else {
            ZLog.e(owner.tag, "huawei 商品消耗异常 " + e.getMessage());
        }
    }
}
