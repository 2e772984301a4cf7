package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

class VerifyCallback extends StringCallback {
    final PasswordTextWatcher owner;

    VerifyCallback(PasswordTextWatcher outer) {
        super();
        this.owner = outer;
    }

    public void handleVerifyResponse(String response) {
        if (PasswordTextWatcher.getCallback(owner) != null) {
            VerifyResp verifyResp = ResponseParser.parseVerifyResp(response);
            if (verifyResp != null) {
                if (verifyResp.getCode() == 1) {
                    VerifyResp.VerifyData data = verifyResp.getData();
                    if (data != null) {
                        SDKLibBridge.get().setToken(data.getToken());
                        PasswordTextWatcher.verifiedInput = PasswordTextWatcher.getPasswordEt(owner).getText().toString().trim();
                        PasswordTextWatcher.getCallback(owner).onSuccess("view_verify_change", null);
                        return;
                    }
                }
                PasswordTextWatcher.getCallback(owner).onFailed("view_verify_change", verifyResp.getCode(), verifyResp.getMsg());
            } else {
                PasswordTextWatcher.getCallback(owner).onFailed("view_verify_change", 99, "验证失败");
            }
        }
    }

    @Override
    public void onResponse(String response) {
        handleVerifyResponse(response);
    }

    @Override
    public void onBefore(Request request) {
        DialogManager.showProgress(owner.getContext());
    }

    @Override
    public void onAfter() {
        if (PasswordTextWatcher.getTimer(owner) != null) {
            PasswordTextWatcher.getTimer(owner).setResendEnabled(true);
        }
        DialogManager.exitDialog(owner.getContext(), "dialog_progress");
    }

    @Override
    public void onError(Call call, Exception e) {
        if (PasswordTextWatcher.getCallback(owner) != null) {
            PasswordTextWatcher.getCallback(owner).onFailed("view_verify_change", 99, "验证失败");
        }
    }
}
