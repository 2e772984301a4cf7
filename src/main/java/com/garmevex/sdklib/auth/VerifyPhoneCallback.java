package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

class VerifyPhoneCallback extends StringCallback {
    final PhoneTextWatcher owner;

    VerifyPhoneCallback(PhoneTextWatcher outer) {
        super();
        this.owner = outer;
    }

    public void handleVerifyPhoneResponse(String response) {
        ZLog.e(PhoneTextWatcher.getTag(owner), "verifyPhone()-> response:" + response);
        if (PhoneTextWatcher.getCallback(owner) != null) {
            BaseResp baseResp = ResponseParser.parseBaseResp(response);
            if (baseResp != null) {
                if (baseResp.getCode() == 1) {
                    PhoneTextWatcher.getCallback(owner).onSuccess("view_verify_phone", null);
                } else {
                    PhoneTextWatcher.getCallback(owner).onFailed("view_verify_phone", baseResp.getCode(), baseResp.getMsg());
                }
            } else {
                PhoneTextWatcher.getCallback(owner).onFailed("view_verify_phone", 99, "验证失败");
            }
        }
    }

    @Override
    public void onResponse(String response) {
        handleVerifyPhoneResponse(response);
    }

    @Override
    public void onBefore(Request request) {
        DialogManager.showProgress(owner.getContext());
    }

    @Override
    public void onAfter() {
        if (PhoneTextWatcher.getTimer(owner) != null) {
            PhoneTextWatcher.getTimer(owner).setResendEnabled(true);
        }
        DialogManager.exitDialog(owner.getContext(), "dialog_progress");
    }

    @Override
    public void onError(Call call, Exception e) {
        if (PhoneTextWatcher.getCallback(owner) != null) {
            PhoneTextWatcher.getCallback(owner).onFailed("view_verify_phone", 99, "验证失败");
        }
    }
}
