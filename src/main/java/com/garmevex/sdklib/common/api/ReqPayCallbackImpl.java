/*
 * Handles the order reply: SDKBridge.parseOrder parses the response, and the handler branches on
 * code and mode. A code other than 1 passes the order's own code and message to payFailedCallback,
 * while a null parse or onError reports 201. With code 1, mode 1 opens AuthActivity on the pay
 * page, mode 2 reports code 15, and any other mode goes to the optional IPayCall.
 */
package com.garmevex.sdklib.common.api;

import android.app.Activity;
import android.content.Intent;

import com.garmevex.sdklib.auth.AuthActivity;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.respinfo.OrderResp;
import com.garmevex.sdklib.utils.ZLog;

public class ReqPayCallbackImpl extends ReqCallbackAbs {

    private IPayCall iPayCall;
    private OrderReq orderReq;

    public ReqPayCallbackImpl(Activity context) {
        this(context, null);
    }

    public ReqPayCallbackImpl(Activity context, OrderReq orderReq) {
        this(context, orderReq, null);
    }

    public ReqPayCallbackImpl(Activity context, OrderReq orderReq, IPayCall iPayCall) {
        super(context);
        this.orderReq = orderReq;
        this.iPayCall = iPayCall;
    }

    @Override
    public void onError(boolean isShowErrorMsg) {
        super.onError(isShowErrorMsg);
        // Uses code 201, the same as a null parse.
        SDKBridge.get().payFailedCallback(201, "订单请求失败");
    }

    @Override
    public void onResponse(String response) {
        OrderResp order = SDKBridge.get().parseOrder(response);
        ZLog.e(TAG, "get order->" + response + " OrderResp:" + (order == null ? "" : order.toString()));
        if (order != null) {
            if (order.getCode() == 1) {
                if (order.getMode() == 1) {
                    // The order request reaches AuthActivity through its static mOrderReq field,
                    // not through the Intent; with the one-argument constructor that field is set
                    // to null.
                    AuthActivity.mOrderReq = orderReq;
                    mContext.startActivity(new Intent(mContext, AuthActivity.class).putExtra("intent_start_pager", "view_pay"));
                } else if (order.getMode() == 2) {
                    SDKBridge.get().payFailedCallback(15, "支付模式错误");
                } else {
                    if (iPayCall != null) {
                        iPayCall.call(response, order);
                    }
                }
            } else {
                SDKBridge.get().payFailedCallback(order.getCode(), order.getMsg());
            }
        } else {
            SDKBridge.get().payFailedCallback(201, "订单请求失败");

        }
    }

    public interface IPayCall {
        void call(String response, OrderResp order);
    }
}
