package com.garmevex.sdklib.auth;

import android.app.Activity;

import com.garmevex.sdklib.common.api.ReqCallbackAbs;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.respinfo.OrderResp;
import com.garmevex.sdklib.utils.ZLog;

class PayOrderCallback extends ReqCallbackAbs {

    final PwdChangeCallback owner;

    PayOrderCallback(PwdChangeCallback owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onError(boolean timeOut) {
        if (PwdChangeCallback.getPayListener(owner) != null) {
            PwdChangeCallback.getPayErrorListener(owner).onFailure("view_pay", 201, "支付订单请求失败");
        }
    }

    @Override
    public void onResponse(String response) {
        if (PwdChangeCallback.getResultListener(owner) != null) {
            OrderResp orderResp = SDKBridge.get().parseOrder(response);
            ZLog.e(TAG, "get order->" + response + " OrderResp:" + (orderResp == null ? "" : orderResp.toString()));
            if (orderResp != null) {
                if (orderResp.getCode() == 1) {
                    PwdChangeCallback.setPayList(owner, orderResp.getSelect());
                    int mode = orderResp.getMode();
                    ZLog.e(TAG, "pay mode:" + mode);
                    if (mode == 1) {
                        if (orderResp.getCondition() != 0) {
                            PwdChangeCallback.getSuccessListener(owner).onSuccess("view_pay", orderResp);
                        }
                    } else if (mode == 2) {
                        PwdChangeCallback.getModeErrorListener(owner).onFailure("view_pay", 15, "支付模式错误");
                    }
                } else {
                    PwdChangeCallback.getCodeErrorListener(owner).onFailure("view_pay", orderResp.getCode(), orderResp.getMsg());
                }
            } else {
                PwdChangeCallback.getNullResponseListener(owner).onFailure("view_pay", 201, "订单请求失败");
            }
        }
    }
}
