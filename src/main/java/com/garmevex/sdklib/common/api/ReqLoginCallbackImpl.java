/*
 * Handles the login reply, which SDKBridge.parseLogin parses. On success the bridge marks the
 * login and runs loginSuccessfulAfter with the user. The optional ILoginCall then gets the raw
 * response and the user, and loginSuccCallback receives a UserResp built from code, message, uid
 * and token. Failures show a toast and go to loginFailedCallback.
 */
package com.garmevex.sdklib.common.api;

import android.app.Activity;

import com.garmevex.sdklib.auth.UserInfo;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.respinfo.UserResp;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.ZLog;

public class ReqLoginCallbackImpl extends ReqCallbackAbs {

    private ILoginCall iLoginCall;

    public ReqLoginCallbackImpl(Activity context) {
        // Without an ILoginCall, a successful login only reaches the bridge callbacks.
        this(context, null);
    }

    public ReqLoginCallbackImpl(Activity context, ILoginCall iLoginCall) {
        super(context);
        this.iLoginCall = iLoginCall;
    }

    @Override
    public void onError(boolean isShowErrorMsg) {
        // Reports code 99 with the same text as a null parse, so both cases look the same to
        // loginFailedCallback.
        super.onError(isShowErrorMsg);
        ToastUtils.showToast(mContext, "登录失败");
        SDKBridge.get().loginFailedCallback(99, "登录失败");
    }

    /**
     * A code of 1 means success; any other code shows the server message, and a null parse shows a
     * generic failure toast; each failure also reaches the game's onLoginFailure.
     */
    @Override
    public void onResponse(String response) {
        UserInfo userInfo = SDKBridge.get().parseLogin(response);
        ZLog.e(TAG, "login response->" + response);
        if (userInfo != null) {
            ZLog.e(TAG, "UserInfo1:" + userInfo.toString());
            if (userInfo.getCode() == 1) {

                //登录成功，存储信息
                SDKBridge.get().callLoginSuc(true);
                // Runs before the ILoginCall and loginSuccCallback, so the bridge's post-login
                // step is done before either of them sees the user.
                SDKBridge.get().loginSuccessfulAfter(userInfo);
                if (iLoginCall != null) {
                    iLoginCall.call(response, userInfo);
                }
                SDKBridge.get().loginSuccCallback(new UserResp(userInfo.getCode(), userInfo.getMsg(), userInfo.getUid(), userInfo.getToken()));
            } else {
                ToastUtils.showToast(mContext, userInfo.getMsg());
                SDKBridge.get().loginFailedCallback(userInfo.getCode(), userInfo.getMsg());
            }
        } else {
            ToastUtils.showToast(mContext, "登录失败");
            SDKBridge.get().loginFailedCallback(99, "登录失败");
        }
    }

    public interface ILoginCall {
        void call(String response, UserInfo userInfo);
    }
}
