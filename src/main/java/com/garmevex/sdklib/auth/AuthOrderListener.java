package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.respinfo.OrderResp;
import com.garmevex.sdklib.utils.ResourceUtils;

/**
 * Routes the order request's result for the activity: success picks the next view, failure and
 * action 3 report to the SDK callback and close.
 */
class AuthOrderListener implements com.garmevex.sdklib.view.ViewListener<OrderResp> {
    final AuthActivity activity;

    AuthOrderListener(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override // com.garmevex.sdklib.view.ViewListener
    public void onAction(String str, int i) {
        // Action 3 counts as a finished payment; other action codes are ignored.
        if (i == 3) {
            if (SDKBridge.get().getZsdkCallback() != null) {
                SDKBridge.get().getZsdkCallback().onPayResponse();
            }
            this.activity.finish();
            AuthActivity authActivity = this.activity;
            authActivity.overridePendingTransition(0, ResourceUtils.getAnimByName(authActivity, "zsdk_view_hide"));
        }
    }

    @Override // com.garmevex.sdklib.view.ViewListener
    public void onFailure(String str, int i, String str2) {
        // With no SDK callback registered the failure is dropped and the activity stays open.
        if (SDKBridge.get().getZsdkCallback() == null) {
            return;
        }
        SDKBridge.get().getZsdkCallback().onPayFailure(i, str2);
        this.activity.finish();
        AuthActivity authActivity = this.activity;
        authActivity.overridePendingTransition(0, ResourceUtils.getAnimByName(authActivity, "zsdk_view_hide"));
    }

    // Shows phone binding or real-name auth first when the order's condition asks for it, otherwise the pay view.
    @Override // com.garmevex.sdklib.view.ViewListener
    public void onSuccess(String str, OrderResp orderResp) {
        // Stored before branching so later steps can read it; a null response falls through to the
        // pay view.
        this.activity.orderResp = orderResp;
        AuthActivity authActivity = this.activity;
        if (authActivity.orderResp != null) {
            int condition = authActivity.orderResp.getCondition();
            if (condition == 2) {
                // flowMode 2 marks the order flow, so a finished auth step continues to pay
                // instead of finishing login.
                this.activity.flowMode = 2;
                this.activity.showView("view_verify_phone");
                return;
            } else if (condition == 1) {
                this.activity.flowMode = 2;
                this.activity.showView("view_auth");
                return;
            } else if (condition == 3) {
                this.activity.flowMode = 2;
                this.activity.showView("view_verify_phone");
                return;
            }
        }
        this.activity.showView("view_pay");
    }
}
