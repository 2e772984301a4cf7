/*
 * Runs the real-name auth request for an auth view. A progress dialog is shown on the view's
 * activity before the request and dismissed after it. The parsed reply is reported to the view's
 * callback as success or failure for view_auth. Failures carry the server's code and message, or
 * code 99 with the zsdk_auth_failed string when parsing yields null or the request errors.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

class AuthRequestCallback extends StringCallback {
    final AuthView owner;

    AuthRequestCallback(AuthView view) {
        this.owner = view;
    }

    @Override // com.garmevex.sdklib.utils.network.callback.StringCallback
    public void onResponse(String str) {
        ZLog.e(this.owner.tag, "auth()-> response:" + str);
        // Without a callback there is nobody to report to, so the reply is only logged.
        if (owner.callback == null) return;

        BaseResp baseResp = ResponseParser.parseBaseResp(str);
        if (baseResp != null) {
            // Code 1 is success and passes no user info.
            if (baseResp.getCode() == 1) {
                owner.callback.onSuccess("view_auth", null);
            } else {
                owner.callback.onFailure("view_auth", baseResp.getCode(), baseResp.getMsg());
            }
        } else {
            owner.callback.onFailure("view_auth", 99, owner.getResString("zsdk_auth_failed"));
        }
    }

    @Override // com.garmevex.sdklib.utils.network.callback.StringCallback
    public void onBefore(Request request) {
        DialogManager.showProgress(owner.getActivity());
    }

    @Override // com.garmevex.sdklib.utils.network.callback.StringCallback
    public void onError(Call call, Exception exc) {
        if (owner.callback == null) return;
        owner.callback.onFailure("view_auth", 99, owner.getResString("zsdk_auth_failed"));
    }

    @Override // com.garmevex.sdklib.utils.network.callback.StringCallback
    public void onAfter() {
        DialogManager.exitDialog(owner.getActivity(), "dialog_progress");
    }

    public interface AuthDecisionListener {
        void onReject();
        void onAccept();
    }
}
