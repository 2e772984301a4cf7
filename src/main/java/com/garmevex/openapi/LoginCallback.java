/*
 * Runs after the game server accepts a login. It applies the floating-window flag from the
 * returned user info. When channel extras are present, it also stores the pay callback URL on the
 * helper and starts replenishing owned purchases.
 */
package com.garmevex.openapi;

import android.app.Activity;

import com.garmevex.sdklib.auth.UserInfo;
import com.garmevex.sdklib.common.api.ReqLoginCallbackImpl;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.ZLog;

import java.util.Map;

class LoginCallback implements ReqLoginCallbackImpl.ILoginCall {
    final HuaweiSdkHelper owner;
    final Activity activity;

    LoginCallback(HuaweiSdkHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void call(String ext, UserInfo userInfo) {
        // Only a value of exactly 1 shows the floating window; any other number hides it.
        SDKBridge.get().setFloatingShow(userInfo.getFloating() == 1);
        // 在登录这边找到商品订单支付回调地址并且进行补单
        Map<String, String> channel_ext = userInfo.getChannelExt();
        if (channel_ext != null) {
            String url = channel_ext.get("url");
            // The stored URL is null when the extras have no "url" key, and replenishment still
            // starts.
            owner.payCallbackUrl = url;
            ZLog.e(owner.tag, "huawei zsdk login callback 补单开始");
            owner.queryOwnedPurchases(activity, new LoginReplenishEndCallback(this));
        }
    }
}
