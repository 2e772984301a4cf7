/*
 * Handles the login response for LoginView. A parsed result with code 1 gets the typed login name
 * and LoginView's cached password. That result is then saved through UserDao, applied to SDKBridge
 * and passed to onSuccess. Other codes, a null parse and request errors all go to onFailure under
 * view_login.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;

import app.database.UserDao;
import com.garmevex.sdklib.common.api.ReqCallbackAbs;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.ZLog;

class LoginCallback extends ReqCallbackAbs {
    final LoginView owner;
    final String loginName;

    LoginCallback(LoginView outer, Activity activity, String loginName) {
        super(activity);
        this.owner = outer;
        this.loginName = loginName;
    }

    @Override
    public void onResponse(String response) {
        // With no callback the response is dropped without parsing or saving anything.
        if (owner.callback == null) {
            return;
        }
        UserInfo userInfo = SDKBridge.get().parseLogin(response);
        ZLog.e(TAG, "login response->" + response);
        if (userInfo != null) {
            ZLog.e(TAG, "UserInfo:" + userInfo.toString());
            if (userInfo.getCode() == 1) {
                // The stored name is the one the user typed, not any name the server returned.
                userInfo.setUsername(loginName);
                userInfo.setPassword(owner.cachedPassword);
                // An existing row for this username is deleted first, so the insert below does not
                // sit alongside the older entry.
                if (UserDao.getInstance(owner.getActivity()).hasUser(userInfo.getUsername())) {
                    UserDao.getInstance(owner.getActivity()).deleteUser(userInfo.getUsername());
                }
                UserDao.getInstance(owner.getActivity()).insertUser(userInfo);
                // A floating value of 1 turns the floating display on; any other value turns it
                // off.
                SDKBridge.get().setFloatingShow(userInfo.getFloating() == 1);
                SDKBridge.get().loginSuccessfulAfter(userInfo);
                owner.callback.onSuccess("view_login", userInfo);
            } else {
                owner.callback.onFailure("view_login", userInfo.getCode(), userInfo.getMsg());
            }
        } else {
            // A null parse result reports code 99 with the zsdk_login_failed text.
            owner.callback.onFailure("view_login", 99, owner.getResString("zsdk_login_failed"));
        }
    }

    @Override
    public void onError(boolean silentMode) {
        if (owner.callback != null) {
            owner.callback.onFailure("view_login", 99, owner.getResString("zsdk_login_failed"));
        }
    }
}
