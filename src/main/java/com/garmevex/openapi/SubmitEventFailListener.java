/*
 * Logs the status code when submitting the game-end player event fails.
 */
package com.garmevex.openapi;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;
import com.garmevex.sdklib.utils.ZLog;

class SubmitEventFailListener implements OnFailureListener {
    final HuaweiSdkHelper owner;

    SubmitEventFailListener(HuaweiSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        // Exceptions other than ApiException are dropped with no log line, and no failure reaches
        // the game.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            String result = "rtnCode:" + apiException.getStatusCode();
            ZLog.e(owner.tag, "huawei game end submitPlayerEvent failed " + result);
        }
    }
}
