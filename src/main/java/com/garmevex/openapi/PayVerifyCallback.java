/*
 * Handles the game server's reply after a purchase is sent for verification. A parsed reply with
 * code 1 consumes the purchase and reports pay success to the game. Anything else ends the
 * caller's callback and reports failure with code 99. That includes a reply that does not parse
 * and a network error.
 */
package com.garmevex.openapi;

import android.app.Activity;

import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;

class PayVerifyCallback extends StringCallback {
    final HuaweiSdkHelper owner;
    final HuaweiSdkHelper.PurchaseCallback callback;
    final Activity activity;
    final String purchaseData;

    PayVerifyCallback(HuaweiSdkHelper owner, HuaweiSdkHelper.PurchaseCallback callback, Activity activity, String purchaseData) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
        this.purchaseData = purchaseData;
    }

    @Override
    public void onResponse(String response) {
        ZLog.e(owner.tag, "huawei zsdk 支付验证返回 " + response);
        BaseResp baseResp = SDKBridge.get().parseBase(response);
        if (baseResp != null && baseResp.getCode() == 1) {
            ZLog.e(owner.tag, "huawei zsdk 支付验证成功");
            // 成功回调
            owner.consumePurchase(activity, purchaseData, callback);
            SDKBridge.get().paySuccCallback();
        } else {
            // The failure paths call the callback directly, because no consumption follows them.
            if (callback != null) {
                callback.onResult();
            }
            SDKBridge.get().payFailedCallback(99, "支付失败");
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        if (callback != null) {
            callback.onResult();
        }
        ZLog.e(owner.tag, "huawei zsdk 支付验证失败 " + e.getMessage());
        SDKBridge.get().payFailedCallback(99, "支付失败");
    }
}
