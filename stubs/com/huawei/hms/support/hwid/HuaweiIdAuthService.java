// Stand-in for Huawei HMS Account Kit (HUAWEI ID sign-in); not the real service.
package com.huawei.hms.support.hwid;

import android.content.Intent;

public class HuaweiIdAuthService {

    HuaweiIdAuthService() {
    }

    public Intent getSignInIntent() {
        return new Intent(HuaweiIdAuthManager.ACTION_SIGN_IN);
    }
}
