package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.open.respinfo.OrderResp;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

/**
 * Network callback for the real-name auth request made from the order flow; results go through the
 * owning listener.
 */
class AuthOrderListener$1 extends StringCallback {
    final AuthOrderListener listener;

    AuthOrderListener$1(AuthOrderListener authOrderListener) {
        super();
        this.listener = authOrderListener;
    }

    @Override
    public void onResponse(Object object) {
        // The response body arrives as an Object and is cast to String; any other type throws.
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
        // Transport errors use code 99, the same fallback used for an unparseable response.
        this.listener.onFailure("view_auth", 99, "\u8ba4\u8bc1\u5931\u8d25");
    }

    @Override
    public void onAfter() {
        DialogManager.exitDialog(this.listener.activity, "dialog_progress");
    }

    public void handleAuthResponse(String string) {
        // Logging reads listener.activity before the null check below, so a null activity throws
        // here.
        ZLog.e(this.listener.activity.tag, "auth()-> response:" + string);
        if (this.listener.activity == null) {
            return;
        }
        BaseResp baseResp = ResponseParser.parseBaseResp(string);
        if (baseResp != null) {
            // Only code 1 means success; the null OrderResp sends onSuccess straight to the pay
            // view.
            if (baseResp.getCode() == 1) {
                this.listener.onSuccess("view_auth", (OrderResp)null);
                return;
            }
            this.listener.onFailure("view_auth", baseResp.getCode(), baseResp.getMsg());
            return;
        }
        this.listener.onFailure("view_auth", 99, "\u8ba4\u8bc1\u5931\u8d25");
    }
}
