// Stand-in for Huawei HMS Account Kit (HUAWEI ID sign-in); not the real service.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Sign-in: the host answers the sign-in Intent with a result Intent whose EXTRA_ACCOUNT holds the
 * signed-in account's id (openId) as a String.
 */
public class HuaweiIdAuthManager {

    /** Action of the sign-in Intent (no component; the host plays the sign-in screen). */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.support.hwid.stub.action.SIGN_IN";
    /** Extra of the result Intent: the signed-in account's id (String). */
    public static final String EXTRA_ACCOUNT = "com.huawei.hms.support.hwid.stub.ACCOUNT";
    /** Status code when the result carries no account (sign-in cancelled). */
    public static final int STATUS_SIGN_IN_CANCELLED = 2012;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    /**
     * Succeeds with the account of the result Intent; fails with ApiException when the Intent is
     * null or carries no account.
     */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (openId == null || openId.isEmpty()) {
            return Tasks.fromException(new ApiException(new Status(STATUS_SIGN_IN_CANCELLED)));
        }
        return Tasks.fromResult(new AuthHuaweiId(openId));
    }
}
