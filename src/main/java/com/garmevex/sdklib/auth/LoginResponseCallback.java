package com.garmevex.sdklib.auth;

import android.app.Activity;

import com.garmevex.sdklib.common.api.ReqCallbackAbs;
import com.garmevex.sdklib.db.UserDao;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.ZLog;

class LoginResponseCallback extends ReqCallbackAbs {

    final AuthView owner;
    final String username;

    LoginResponseCallback(AuthView owner, Activity mActivity, String username) {
        super(mActivity);
        this.owner = owner;
        this.username = username;
    }

    @Override
    public void onError(boolean timeOut) {
        if (AuthView.getLoginListener(owner) != null) {
            AuthView.getLoginErrorListener(owner).onFailure("view_login", 99, "登录失败");
        }
    }

    @Override
    public void onResponse(String response) {
        if (AuthView.getResponseListener(owner) != null) {
            UserInfo userInfo = SDKBridge.get().parseLogin(response);
            ZLog.e(TAG, "login response->" + response);
            if (userInfo != null) {
                ZLog.e(TAG, "UserInfo:" + userInfo.toString());
                if (userInfo.getCode() == 1) {
                    userInfo.setUsername(username);
                    userInfo.setPassword(AuthView.getPassword(owner));
                    if (UserDao.getInstance(owner.getActivity()).hasUser(userInfo.getUsername())) {
                        UserDao.getInstance(owner.getActivity()).deleteUser(userInfo.getUsername());
                    }
                    UserDao.getInstance(owner.getActivity()).insertUser(userInfo);
                    SDKBridge.get().setFloatingShow(userInfo.getFloating() == 1);
                    SDKBridge.get().loginSuccessfulAfter(userInfo);
                    AuthView.getSuccessListener(owner).onSuccess("view_login", userInfo);
                } else {
                    AuthView.getCodeErrorListener(owner).onFailure("view_login", userInfo.getCode(), userInfo.getMsg());
                }
            } else {
                AuthView.getNullResponseListener(owner).onFailure("view_login", 99, "登录失败");
            }
        }
    }
}
