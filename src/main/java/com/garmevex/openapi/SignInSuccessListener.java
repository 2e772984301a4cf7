/*
 * Receives the signed-in Huawei ID after a successful sign-in, logs the success, and hands the ID
 * with the activity to the helper's onAuthIdReady.
 */
package com.garmevex.openapi;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.garmevex.sdklib.utils.ZLog;

class SignInSuccessListener implements OnSuccessListener<AuthHuaweiId> {
    final HuaweiSdkHelper owner;
    final Activity activity;

    SignInSuccessListener(HuaweiSdkHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onSuccess(AuthHuaweiId authHuaweiId) {
        ZLog.e(owner.tag, "huawei sign in success.");
        owner.onAuthIdReady(activity, authHuaweiId);
    }
}
