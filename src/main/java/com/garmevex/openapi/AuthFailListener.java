/*
 * Handles a failed Huawei sign-in task. It logs the exception message and stack trace, shows a
 * toast on the given activity, and reports the login failure to the game through SDKBridge with
 * code 99.
 */
package com.garmevex.openapi;

import android.app.Activity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.ZLog;

/**
 * Sign-in failure: logs the error, shows a login failed toast and tells the game.
 */
class AuthFailListener implements OnFailureListener {
    final HuaweiSdkHelper owner;
    final Activity activity;

    AuthFailListener(HuaweiSdkHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        ZLog.e(owner.tag, "huawei parseAuthResultFromIntent failed " + e.getMessage());
        e.printStackTrace();
        ToastUtils.showToast(activity, "登录失败");
        SDKBridge.get().loginFailedCallback(99, "登录失败");
    }
}
