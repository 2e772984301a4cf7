/*
 * Receives the server order created for a purchase request. It records the order id on the helper
 * as the pending payload, then opens the Huawei purchase flow for the same request and order id.
 */
package com.garmevex.openapi;

import android.app.Activity;

import com.garmevex.sdklib.common.api.ReqPayCallbackImpl;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.respinfo.OrderResp;

class OrderPayCallback implements ReqPayCallbackImpl.IPayCall {
    final HuaweiSdkHelper owner;
    final Activity activity;
    final OrderReq request;

    OrderPayCallback(HuaweiSdkHelper owner, Activity activity, OrderReq request) {
        this.owner = owner;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void call(String ext, OrderResp respInfo) {
        owner.pendingPayload = respInfo.getOrder_id();
        owner.createPurchaseIntent(activity, request, respInfo.getOrder_id());
    }
}
