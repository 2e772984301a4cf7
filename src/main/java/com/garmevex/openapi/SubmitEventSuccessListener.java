package com.garmevex.openapi;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.garmevex.sdklib.utils.ZLog;

/**
 * Logs the reply returned when the game-end event is submitted.
 */
class SubmitEventSuccessListener implements OnSuccessListener<String> {
    final HuaweiSdkHelper owner;

    SubmitEventSuccessListener(HuaweiSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        ZLog.e(owner.tag, "huawei game end submitPlayerEvent traceId: " + response);
    }
}
