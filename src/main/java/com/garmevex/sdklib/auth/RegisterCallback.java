/*
 * Handles the account-register request for RegisterView, with a progress dialog shown from
 * onBefore until onAfter. A parsed response with code 1 gets the username and password passed to
 * the constructor and goes to onSuccess under view_register. Other codes go to onFailure with the
 * server's code and message, while a null parse and request errors use code 99.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

class RegisterCallback extends StringCallback {

    final RegisterView owner;
    final String username;
    /**
     * Copied onto the user unchanged on success, so the callback receives the password exactly as
     * RegisterView supplied it.
     */
    final String password;

    RegisterCallback(RegisterView owner, String username, String password) {
        this.owner = owner;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResponse(String response) {
        // With no callback the response is neither parsed nor logged.
        if (owner.callback != null) {
            UserInfo userInfo = ResponseParser.parseUserInfoFromBase(response);
            ZLog.e(owner.tag, "register response->" + response);
            if (userInfo != null) {
                if (userInfo.getCode() == 1) {
                    userInfo.setUsername(username);
                    userInfo.setPassword(password);
                    owner.callback.onSuccess("view_register", userInfo);
                } else {
                    owner.callback.onFailure("view_register", userInfo.getCode(), userInfo.getMsg());
                }
            } else {
                owner.callback.onFailure("view_register", 99, owner.getResString("zsdk_register_failed"));
            }
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        if (owner.callback != null) {
            owner.callback.onFailure("view_register", 99, owner.getResString("zsdk_register_failed"));
        }
    }

    @Override
    public void onBefore(Request request) {
        DialogManager.showProgress(owner.getActivity());
    }

    @Override
    public void onAfter() {
        // Closes the progress dialog that onBefore opened.
        DialogManager.exitDialog(owner.getActivity(), "dialog_progress");
    }
}
