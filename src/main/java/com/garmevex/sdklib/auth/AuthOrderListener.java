/*
 * Reacts to an order result inside the auth activity. A successful order is stored on the activity
 * and sends the user to phone binding, real-name auth or payment. Back presses and failures go to
 * the SDK callback, and the activity then closes with a hide animation. The nested callback runs a
 * real-name auth request with a progress dialog around it and reports back through this same
 * listener. A successful auth therefore re-enters onSuccess with a null order and reaches the pay
 * view. Conditions that need a detour set flowMode to 2, which the user-side listener reads when
 * auth finishes to choose payment over finishing login.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.respinfo.OrderResp;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

class AuthOrderListener implements com.garmevex.sdklib.view.ViewListener<OrderResp> {
    /**
     * The activity whose order, flow mode and views this listener drives; the nested callback
     * reaches the activity through this field too.
     */
    final AuthActivity activity;

    AuthOrderListener(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override // com.garmevex.sdklib.view.ViewListener
    public void onAction(String view, int action) {
        // Only a back press is handled and every other action is ignored. onPayResponse is sent
        // before the activity closes, and it is skipped when no callback is registered.
        if (action == DialogManager.HANDLE_BACK) {
            if (SDKBridge.get().getZsdkCallback() != null) {
                SDKBridge.get().getZsdkCallback().onPayResponse();
            }
            this.activity.finish();
            // Called right after finish, this sets the exit transition: no enter animation, and a
            // hide animation looked up by resource name.
            this.activity.overridePendingTransition(0, ResourceUtils.getAnimByName(this.activity, "zsdk_view_hide"));
        }
    }

    @Override // com.garmevex.sdklib.view.ViewListener
    public void onFailure(String view, int code, String msg) {
        // With no SDK callback registered, this returns without reporting and without closing, so
        // the activity stays on screen.
        if (SDKBridge.get().getZsdkCallback() == null) {
            return;
        }
        SDKBridge.get().getZsdkCallback().onPayFailure(code, msg);
        this.activity.finish();
        this.activity.overridePendingTransition(0, ResourceUtils.getAnimByName(this.activity, "zsdk_view_hide"));
    }

    // Shows phone binding or real-name auth first when the order's condition asks for it, otherwise the pay view.
    @Override // com.garmevex.sdklib.view.ViewListener
    public void onSuccess(String view, OrderResp orderResp) {
        this.activity.orderResp = orderResp;
        AuthActivity authActivity = this.activity;
        // A null order, as RealNameAuthCallback passes after a successful auth, skips every
        // condition check and falls through to the pay view.
        if (authActivity.orderResp != null) {
            int condition = authActivity.orderResp.getCondition();
            // Conditions 2 and 3 both lead to phone binding and condition 1 leads to real-name
            // auth. For example, condition 3 sets flowMode 2 and shows view_verify_phone, while
            // condition 0 or any other value shows view_pay below.
            if (condition == 2) {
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

    /**
     * Wraps the real-name auth request: a progress dialog is shown before the request and closed
     * after it, and the outcome becomes listener calls for view_auth.
     */
    static class RealNameAuthCallback extends StringCallback {
        final AuthOrderListener listener;

        RealNameAuthCallback(AuthOrderListener authOrderListener) {
            super();
            this.listener = authOrderListener;
        }

        @Override
        public void onResponse(Object object) {
            this.handleAuthResponse((String) object);
        }

        @Override
        public void onBefore(Request request) {
            DialogManager.showProgress(this.listener.activity);
        }

        @Override
        public void onError(Call call, Exception exception) {
            if (this.listener.activity == null) {
                return;
            }
            // A network error reports code 99 with a fixed message, the same result as a null
            // parse below.
            this.listener.onFailure("view_auth", 99, "\u8ba4\u8bc1\u5931\u8d25");
        }

        @Override
        public void onAfter() {
            DialogManager.exitDialog(this.listener.activity, "dialog_progress");
        }

        public void handleAuthResponse(String response) {
            ZLog.e(this.listener.activity.tag, "auth()-> response:" + response);
            if (this.listener.activity == null) {
                return;
            }
            BaseResp baseResp = ResponseParser.parseBaseResp(response);
            if (baseResp != null) {
                // Code 1 means success. Any other code is passed on with the server's own message,
                // and a null parse result falls back to code 99.
                if (baseResp.getCode() == 1) {
                    this.listener.onSuccess("view_auth", null);
                    return;
                }
                this.listener.onFailure("view_auth", baseResp.getCode(), baseResp.getMsg());
                return;
            }
            this.listener.onFailure("view_auth", 99, "\u8ba4\u8bc1\u5931\u8d25");
        }
    }
}
