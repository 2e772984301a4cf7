/*
 * Logs the status code when submitting the game-begin player event fails.
 */
package com.garmevex.openapi;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;
import com.garmevex.sdklib.utils.ZLog;

class BeginSubmitFailListener implements OnFailureListener {
    final HuaweiSdkHelper owner;

    BeginSubmitFailListener(HuaweiSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        // Only ApiException carries a status code. Any other exception type is dropped without a
        // log line, and nothing is reported to the game.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            String result = "rtnCode:" + apiException.getStatusCode();
            ZLog.e(owner.tag, "huawei game begin submitPlayerEvent failed " + result);
        }
    }
}
