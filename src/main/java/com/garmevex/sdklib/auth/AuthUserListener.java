/*
 * Routes actions and results between the auth activity's views: login, register, terms,
 * verify_change, change_pwd, phone binding and real-name auth. onAction handles per-view actions,
 * mostly back presses that return to an earlier view. onFailure shows a toast. onSuccess moves to
 * the next view and updates SDKLibBridge flags after registration or a password change. After
 * login, phone binding or real-name auth can be inserted before finishing; flowMode 1 marks this
 * login flow, so a finished auth calls finishLogin, while any other mode goes to payment. The
 * nested callback handles the change-password request and feeds its result back through onFailure
 * and onSuccess.
 */
package com.garmevex.sdklib.auth;

import app.database.UserDao;
import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

class AuthUserListener implements com.garmevex.sdklib.view.ViewListener<UserInfo> {
    /**
     * Activity whose views, flags and flow mode this listener switches; the nested callback also
     * reads it.
     */
    final AuthActivity activity;

    AuthUserListener(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override // com.garmevex.sdklib.view.ViewListener
    public void onAction(String view, int action) {
        if ("view_login".equals(view)) {
            // From the login view only the register and verify-change actions navigate; every
            // other action is ignored.
            if (action != DialogManager.HANDLE_REGISTER) {
                if (action == DialogManager.HANDLE_VERIFY_CHANGE) {
                    this.activity.showView("view_verify_change");
                    return;
                }
                return;
            }
            this.activity.showView("view_register");
        } else if ("view_register".equals(view)) {
            if (action == DialogManager.HANDLE_BACK) {
                this.activity.showView("view_login");
            } else if (action == DialogManager.HANDLE_TERMS) {
                this.activity.showView("view_terms");
            }
        } else if ("view_verify_phone".equals(view)) {
            if (action == DialogManager.HANDLE_BACK) {
                // When the bridge isn't ready, backing out of phone binding is recorded in
                // verificationRequired and the flow continues through goToNextStep. Otherwise the
                // activity just closes.
                if (!SDKLibBridge.get().isReady()) {
                    this.activity.verificationRequired = true;
                    this.activity.goToNextStep();
                } else {
                    this.activity.closeWithAnimation();
                }
            }
        } else if ("view_verify_change".equals(view)) {
            if (action == DialogManager.HANDLE_BACK) {
                this.activity.showView("view_login");
            }
        } else if ("view_change_pwd".equals(view)) {
            if (action == DialogManager.HANDLE_BACK) {
                this.activity.showView("view_login");
            }
        } else if ("view_terms".equals(view)) {
            if (action == DialogManager.HANDLE_BACK) {
                this.activity.switchView("view_register", false);
            }
        } else if ("view_auth".equals(view)) {
            if (action == DialogManager.HANDLE_BACK) {
                if (!SDKLibBridge.get().isReady()) {
                    this.activity.verificationRequired = true;
                    // flowMode 1 comes from the login branch of onSuccess, so skipping auth then
                    // finishes login. The order listener sets 2, so skipping auth in that flow
                    // goes to payment instead.
                    if (this.activity.flowMode == 1) {
                        this.activity.finishLogin(view);
                    } else {
                        this.activity.goToPay();
                    }
                } else {
                    this.activity.closeWithAnimation();
                }
            }
        }
    }

    @Override // com.garmevex.sdklib.view.ViewListener
    public void onFailure(String view, int code, String msg) {
        StringBuilder sb = new StringBuilder();
        // The prefix appears when either ZLog flag is on: code 99 with message m becomes "debug
        // mode->errorCode:99 m". Otherwise the toast shows the message alone.
        sb.append(((!ZLog.DEBUG_LOG && !ZLog.DBG_F) ? "" : "debug mode->errorCode:" + code + " ") + msg);
        ToastUtils.showToast(activity, sb.toString());
    }

    @Override // com.garmevex.sdklib.view.ViewListener
    public void onSuccess(String view, UserInfo userInfo) {
        // Login and quick login take the else branch below. Other views are matched by name, and
        // an unmatched view does nothing.
        if (!"view_login".equals(view) && !"view_quick_login".equals(view)) {
            if ("view_register".equals(view)) {
                ToastUtils.showToast(this.activity.mContext, this.activity.getString(ResourceUtils.getStringByName(this.activity.mContext, "zsdk_register_success")));
                // Registration reports success to the SDK, keeps the new user on the bridge as a
                // temporary register user, and returns to the login view.
                SDKBridge.get().callRegSuc(true);
                SDKLibBridge.get().setIsRegisterLogin(true);
                SDKLibBridge.get().setTempRegisterUser(userInfo);
                this.activity.showView("view_login");
            } else if ("view_change_pwd".equals(view)) {
                ToastUtils.showToast(this.activity, this.activity.getString(ResourceUtils.getStringByName(this.activity.mContext, "zsdk_pwd_change_success")));
                // A password change resets the bridge to first-login state and drops any temporary
                // register user left by registration.
                SDKLibBridge.get().setIsFirstLogin(true);
                SDKLibBridge.get().setIsRegisterLogin(false);
                SDKLibBridge.get().setTempRegisterUser(null);
                this.activity.showView("view_login");
            } else if ("view_verify_phone".equals(view)) {
                ToastUtils.showToast(this.activity, this.activity.getString(ResourceUtils.getStringByName(this.activity.mContext, "zsdk_bind_phone_success")));
                // Binding success uses the same ready check as backing out of binding, but does
                // not set verificationRequired.
                if (!SDKLibBridge.get().isReady()) {
                    this.activity.goToNextStep();
                } else {
                    this.activity.closeWithAnimation();
                }
            } else if ("view_verify_change".equals(view)) {
                ToastUtils.showToast(this.activity, this.activity.getString(ResourceUtils.getStringByName(this.activity.mContext, "zsdk_verify_success")));
                this.activity.showView("view_change_pwd");
            } else if ("view_auth".equals(view)) {
                ToastUtils.showToast(this.activity, this.activity.getString(ResourceUtils.getStringByName(this.activity.mContext, "zsdk_auth_success")));
                if (!SDKLibBridge.get().isReady()) {
                    // Same flowMode split as the back action: 1 finishes login, and any other
                    // value goes to payment.
                    if (this.activity.flowMode == 1) {
                        this.activity.finishLogin(view);
                    } else {
                        this.activity.goToPay();
                    }
                } else {
                    this.activity.closeWithAnimation();
                }
            }
        } else {
            // After login, phone binding or real-name auth may still be required.
            this.activity.userInfo = userInfo;
            // Phone binding is checked before the ID card, so a user with both flags at 1 sees
            // view_verify_phone first. A null user, or flags other than 1, finishes login at once.
            if (this.activity.userInfo != null) {
                if (this.activity.userInfo.getTelephone() == 1) {
                    this.activity.flowMode = 1;
                    this.activity.showView("view_verify_phone");
                    return;
                } else if (this.activity.userInfo.getIDcard() == 1) {
                    this.activity.flowMode = 1;
                    this.activity.showView("view_auth");
                    return;
                }
            }
            this.activity.finishLogin(view);
        }
    }

    /**
     * Wraps the change-password request with a progress dialog and reports to the listener under
     * view_change_pwd. Failures become toasts, and success returns to the login view.
     */
    static class ChangePasswordCallback extends StringCallback {
        final AuthUserListener listener;

        ChangePasswordCallback(AuthUserListener authUserListener) {
            super();
            this.listener = authUserListener;
        }

        @Override
        public void onResponse(Object object) {
            this.handleChangePwdResponse((String) object);
        }

        @Override
        public void onBefore(Request request) {
            DialogManager.showProgress(this.listener.activity);
        }

        @Override
        public void onError(Call call, Exception exception) {
            if (this.listener.activity == null) {
                return;
            }
            // A network error uses code 99 and a fixed message.
            this.listener.onFailure("view_change_pwd", 99, "\u4fee\u6539\u5bc6\u7801\u5931\u8d25");
        }

        @Override
        public void onAfter() {
            DialogManager.exitDialog(this.listener.activity, "dialog_progress");
        }

        public void handleChangePwdResponse(String response) {
            ZLog.e(this.listener.activity.tag, "changePwd()-> response:" + response);
            if (this.listener.activity == null) {
                return;
            }
            BaseResp baseResp = ResponseParser.parseBaseResp(response);
            if (baseResp != null) {
                // Code 1 is success. Other codes show the server's message, and a null parse
                // result falls back to code 99.
                if (baseResp.getCode() == 1) {
                    // Clears the stored password after a successful change.
                    UserDao.getInstance(this.listener.activity).updatePassword(VerifyChangeView.account, "");
                    // A null user is passed, which is fine because the change_pwd branch of
                    // onSuccess never reads it.
                    this.listener.onSuccess("view_change_pwd", null);
                    return;
                }
                this.listener.onFailure("view_change_pwd", baseResp.getCode(), baseResp.getMsg());
                return;
            }
            this.listener.onFailure("view_change_pwd", 99, "\u4fee\u6539\u5bc6\u7801\u5931\u8d25");
        }
    }
}
