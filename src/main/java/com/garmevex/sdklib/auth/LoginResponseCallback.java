/*
 * Handles the outcome of the login request for LoginView and does nothing at all when its callback
 * is null. A parsed response with code 1 is stamped with the username passed in and the cached
 * password. It then replaces any stored record of that user in UserDao, sets floating visibility
 * from its floating flag, runs SDKBridge's post-login step and reports success. Other codes pass
 * on the server's code and message, while errors and unparsable responses report code 99.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;

import app.database.UserDao;
import com.garmevex.sdklib.common.api.ReqCallbackAbs;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.ZLog;

class LoginResponseCallback extends ReqCallbackAbs {

    final LoginView owner;
    final String username;

    LoginResponseCallback(LoginView owner, Activity mActivity, String username) {
        super(mActivity);
        this.owner = owner;
        this.username = username;
    }

    @Override
    public void onError(boolean timeOut) {
        if (owner.callback != null) {
            owner.callback.onFailure("view_login", 99, "登录失败");
        }
    }

    @Override
    public void onResponse(String response) {
        if (owner.callback != null) {
            UserInfo userInfo = SDKBridge.get().parseLogin(response);
            ZLog.e(TAG, "login response->" + response);
            if (userInfo != null) {
                ZLog.e(TAG, "UserInfo:" + userInfo.toString());
                if (userInfo.getCode() == 1) {
                    // The username comes from the constructor argument, not from the response.
                    userInfo.setUsername(username);
                    userInfo.setPassword(owner.cachedPassword);
                    // Deleting before inserting keeps one stored record per username, holding the
                    // latest password.
                    if (UserDao.getInstance(owner.getActivity()).hasUser(userInfo.getUsername())) {
                        UserDao.getInstance(owner.getActivity()).deleteUser(userInfo.getUsername());
                    }
                    UserDao.getInstance(owner.getActivity()).insertUser(userInfo);
                    SDKBridge.get().setFloatingShow(userInfo.getFloating() == 1);
                    SDKBridge.get().loginSuccessfulAfter(userInfo);
                    owner.callback.onSuccess("view_login", userInfo);
                } else {
                    owner.callback.onFailure("view_login", userInfo.getCode(), userInfo.getMsg());
                }
            } else {
                owner.callback.onFailure("view_login", 99, "登录失败");
            }
        }
    }
}
