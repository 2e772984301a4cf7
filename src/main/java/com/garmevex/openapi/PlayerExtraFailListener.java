/*
 * Logs the status code when fetching the player's extra info fails. Exceptions other than
 * ApiException are dropped without any log line, and nothing is reported to the game in either
 * case.
 */
package com.garmevex.openapi;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;
import com.garmevex.sdklib.utils.ZLog;

class PlayerExtraFailListener implements OnFailureListener {
    final HuaweiSdkHelper owner;

    PlayerExtraFailListener(HuaweiSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            String result = "rtnCode:" + apiException.getStatusCode();
            ZLog.e(owner.tag, "huawei gamePlayExtra failed " + result);
        }
    }
}
