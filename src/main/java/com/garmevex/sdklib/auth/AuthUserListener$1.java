package com.garmevex.sdklib.auth;

import app.database.UserDao;
import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

/**
 * Network callback for the password-change request; results are routed to the view_change_pwd
 * handlers of the owning listener.
 */
class AuthUserListener$1 extends StringCallback {
    final AuthUserListener listener;

    AuthUserListener$1(AuthUserListener authUserListener) {
        super();
        this.listener = authUserListener;
    }

    @Override
    public void onResponse(Object object) {
        // The body is cast to String; a different type throws ClassCastException.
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
        // Any transport error reports code 99 rather than the exception.
        this.listener.onFailure("view_change_pwd", 99, "\u4fee\u6539\u5bc6\u7801\u5931\u8d25");
    }

    @Override
    public void onAfter() {
        DialogManager.exitDialog(this.listener.activity, "dialog_progress");
    }

    public void handleChangePwdResponse(String string) {
        // Logging dereferences listener.activity before the null check, so the check never guards
        // this line.
        ZLog.e(this.listener.activity.tag, "changePwd()-> response:" + string);
        if (this.listener.activity == null) {
            return;
        }
        BaseResp baseResp = ResponseParser.parseBaseResp(string);
        if (baseResp != null) {
            // Only code 1 is success; other codes pass the server code and message on, and an
            // unparseable body falls back to code 99.
            if (baseResp.getCode() == 1) {
                // Clears the stored password after a successful change.
                UserDao.getInstance(this.listener.activity).updatePassword(VerifyChangeView.account, "");
                this.listener.onSuccess("view_change_pwd", (UserInfo)null);
                return;
            }
            this.listener.onFailure("view_change_pwd", baseResp.getCode(), baseResp.getMsg());
            return;
        }
        this.listener.onFailure("view_change_pwd", 99, "\u4fee\u6539\u5bc6\u7801\u5931\u8d25");
    }
}
