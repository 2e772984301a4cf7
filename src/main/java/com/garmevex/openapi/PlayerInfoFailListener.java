/*
 * Handles a failed player-info request during login. For an ApiException it logs the status code,
 * shows a login failed toast on the activity and reports the failure to the game with code 99.
 */
package com.garmevex.openapi;

import android.app.Activity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.ZLog;

/**
 * Player info failure; only ApiException shows the toast and tells the game, so other errors fail without notice.
 */
class PlayerInfoFailListener implements OnFailureListener {
    final HuaweiSdkHelper owner;
    final Activity activity;

    PlayerInfoFailListener(HuaweiSdkHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // The status code is the only detail logged; the message and stack trace are not.
        if (e instanceof ApiException) {
            ZLog.e(owner.tag, "huawei getPlayerInfo failed, status: " + ((ApiException) e).getStatusCode());
            ToastUtils.showToast(activity, "登录失败");
            SDKBridge.get().loginFailedCallback(99, "登录失败");
        }
    }
}
