/*
 * Handles the phone-verification request for VerifyPhoneView. It logs the raw response and shows a
 * progress dialog from onBefore until onAfter. On code 1 it calls onSuccess with null data under
 * view_verify_phone, and otherwise calls onFailure for other codes, a null parse or request
 * errors. onAfter re-enables resending through the shared timer.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

class VerifyPhoneCallback extends StringCallback {
    final VerifyPhoneView owner;

    VerifyPhoneCallback(VerifyPhoneView outer) {
        super();
        this.owner = outer;
    }

    public void handleVerifyPhoneResponse(String response) {
        ZLog.e(owner.tag, "verifyPhone()-> response:" + response);
        // Without a callback the response is only logged.
        if (owner.callback != null) {
            BaseResp baseResp = ResponseParser.parseBaseResp(response);
            if (baseResp != null) {
                if (baseResp.getCode() == 1) {
                    owner.callback.onSuccess("view_verify_phone", null);
                } else {
                    owner.callback.onFailure("view_verify_phone", baseResp.getCode(), baseResp.getMsg());
                }
            } else {
                // A null parse reports code 99 with a fixed verification-failed text.
                owner.callback.onFailure("view_verify_phone", 99, "验证失败");
            }
        }
    }

    @Override
    public void onResponse(String response) {
        handleVerifyPhoneResponse(response);
    }

    @Override
    public void onBefore(Request request) {
        DialogManager.showProgress(owner.getActivity());
    }

    @Override
    public void onAfter() {
        // Resets the timer before closing the progress dialog, cancelling any countdown still
        // running.
        if (owner.timer != null) {
            owner.timer.setResendEnabled(true);
        }
        DialogManager.exitDialog(owner.getActivity(), "dialog_progress");
    }

    @Override
    public void onError(Call call, Exception e) {
        if (owner.callback != null) {
            owner.callback.onFailure("view_verify_phone", 99, "验证失败");
        }
    }
}
