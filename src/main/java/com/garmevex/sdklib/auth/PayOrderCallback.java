/*
 * Handles the order request for PayView and skips everything when its callback is null. The
 * response is parsed through SDKBridge and logged together with its parsed form. Code 1 hands the
 * channel list to PayView and then acts on the pay mode. Other codes forward the server's code and
 * message, and an unparsable response or a request error reports 201.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;

import com.garmevex.sdklib.common.api.ReqCallbackAbs;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.respinfo.OrderResp;
import com.garmevex.sdklib.utils.ZLog;

class PayOrderCallback extends ReqCallbackAbs {
    final PayView payView;

    PayOrderCallback(PayView payView, Activity activity) {
        super(activity);
        this.payView = payView;
    }

    @Override
    public void onError(boolean netError) {
        if (payView.callback != null)
            payView.callback.onFailure("view_pay", 201, "支付订单请求失败");
    }

    @Override
    public void onResponse(String response) {
        if (payView.callback != null) {
            OrderResp orderResp = SDKBridge.get().parseOrder(response);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("get order->");
            stringBuilder.append(response);
            stringBuilder.append(" OrderResp:");
            // The response variable is reused to hold the parsed object's text for the log line,
            // after the raw body has already been appended.
            if (orderResp == null) {
                response = "";
            } else {
                response = orderResp.toString();
            }
            stringBuilder.append(response);
            ZLog.e(TAG, stringBuilder.toString());
            if (orderResp != null) {
                if (orderResp.getCode() == 1) {
                    // The channel list is delivered before the mode is checked, so this happens
                    // for every mode.
                    PayView.deliverPayList(payView, orderResp.getSelect());
                    int mode = orderResp.getMode();
                    StringBuilder modeBuilder = new StringBuilder();
                    modeBuilder.append("pay mode:");
                    modeBuilder.append(mode);
                    ZLog.e(TAG, modeBuilder.toString());
                    // Mode 1 reports success only when the condition is non-zero; a zero
                    // condition, or any mode other than 1 and 2, reports nothing further.
                    if (mode == 1) {
                        if (orderResp.getCondition() != 0)
                            payView.callback.onSuccess("view_pay", orderResp);
                    } else if (mode == 2) {
                        payView.callback.onFailure("view_pay", 15, "支付模式错误");
                    }
                } else {
                    payView.callback.onFailure("view_pay", orderResp.getCode(), orderResp.getMsg());
                }
            } else {
                payView.callback.onFailure("view_pay", 201, "订单请求失败");
            }
        }
    }
}
