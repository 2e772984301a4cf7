/*
 * Handles the code-verification request for VerifyChangeView, with a progress dialog shown from
 * onBefore until onAfter. On code 1 it stores the returned token in SDKLibBridge, saves the
 * trimmed account text to VerifyChangeView.account and reports success under view_verify_change.
 * Other codes, a null parse and request errors report failure. onAfter re-enables resending
 * through the shared timer.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

class VerifyCallback extends StringCallback {
    final VerifyChangeView owner;

    VerifyCallback(VerifyChangeView outer) {
        super();
        this.owner = outer;
    }

    public void handleVerifyResponse(String response) {
        if (owner.callback != null) {
            VerifyResp verifyResp = ResponseParser.parseVerifyResp(response);
            if (verifyResp != null) {
                if (verifyResp.getCode() == 1) {
                    VerifyResp.VerifyData data = verifyResp.getData();
                    // A success without data still reports success; the token previously set in
                    // SDKLibBridge is then left unchanged.
                    if (data != null) {
                        SDKLibBridge.get().setToken(data.getToken());
                    }
                    // Written to a static field, so the value is shared by every VerifyChangeView
                    // instance.
                    VerifyChangeView.account = owner.accountEt.getText().toString().trim();
                    owner.callback.onSuccess("view_verify_change", null);
                    return;
                }
                owner.callback.onFailure("view_verify_change", verifyResp.getCode(), verifyResp.getMsg());
            } else {
                // A null parse reports code 99 with a fixed verification-failed text.
                owner.callback.onFailure("view_verify_change", 99, "验证失败");
            }
        }
    }

    @Override
    public void onResponse(String response) {
        handleVerifyResponse(response);
    }

    @Override
    public void onBefore(Request request) {
        DialogManager.showProgress(owner.getActivity());
    }

    @Override
    public void onAfter() {
        // Runs for success and failure alike and cancels any countdown still running.
        if (owner.timer != null) {
            owner.timer.setResendEnabled(true);
        }
        DialogManager.exitDialog(owner.getActivity(), "dialog_progress");
    }

    @Override
    public void onError(Call call, Exception e) {
        if (owner.callback != null) {
            owner.callback.onFailure("view_verify_change", 99, "验证失败");
        }
    }
}
