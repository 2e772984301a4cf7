package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;

class SmsCallback extends StringCallback {
    final PasswordTextWatcher owner;

    SmsCallback(PasswordTextWatcher outer) {
        super();
        this.owner = outer;
    }

    @Override
    public void onResponse(String response) {
        handleSmsResponse(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        if (PasswordTextWatcher.getTimer(owner) != null) {
            PasswordTextWatcher.getTimer(owner).setResendEnabled(true);
        }
        if (PasswordTextWatcher.getCallback(owner) != null) {
            PasswordTextWatcher.getCallback(owner).onFailed("view_verify_change", 99, "网络异常");
        }
    }

    public void handleSmsResponse(String response) {
        BaseResp resp = ResponseParser.parseBaseResp(response);
        if (resp != null) {
            if (resp.getCode() == 1) {
                ToastUtils.showToast(owner.getContext(), "短信已发送");
                return;
            } else {
                if (PasswordTextWatcher.getCallback(owner) != null) {
                    PasswordTextWatcher.getCallback(owner).onFailed("view_verify_change", resp.getCode(), resp.getMsg());
                }
            }
        } else {
            if (PasswordTextWatcher.getCallback(owner) != null) {
                PasswordTextWatcher.getCallback(owner).onFailed("view_verify_change", 99, "网络异常");
            }
        }
        if (PasswordTextWatcher.getTimer(owner) != null) {
            PasswordTextWatcher.getTimer(owner).setResendEnabled(true);
        }
    }
}
