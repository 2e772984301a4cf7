package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

class RegisterCallback extends StringCallback {
    final ChangePasswordView owner;
    final String username;
    final String password;

    RegisterCallback(ChangePasswordView outer, String username, String password) {
        super();
        this.owner = outer;
        this.username = username;
        this.password = password;
    }

    public void handleRegisterResponse(String response) {
        if (owner.callback == null) {
            return;
        }
        UserInfo userInfo = ResponseParser.parseUserInfo(response);
        ZLog.e(owner.tag, "register response->" + response);
        if (userInfo != null) {
            if (userInfo.getCode() == 1) {
                userInfo.setUsername(username);
                userInfo.setPassword(password);
                owner.callback.onSuccess("view_register", userInfo);
            } else {
                owner.callback.onFailed("view_register", userInfo.getCode(), userInfo.getMsg());
            }
        } else {
            owner.callback.onFailed("view_register", 99, "\u6ce8\u518c\u5931\u8d25");
        }
    }

    @Override
    public void onResponse(String response) {
        handleRegisterResponse(response);
    }

    @Override
    public void onBefore(Request request) {
        DialogManager.showProgress(owner.getActivity());
    }

    @Override
    public void onAfter() {
        DialogManager.exitDialog(owner.getActivity(), "dialog_progress");
    }

    @Override
    public void onError(Call call, Exception e) {
        if (owner.callback != null) {
            owner.callback.onFailed("view_register", 99, "\u6ce8\u518c\u5931\u8d25");
        }
    }
}
