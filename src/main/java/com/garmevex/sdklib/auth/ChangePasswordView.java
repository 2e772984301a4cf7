/*
 * Shows a dialog where the user enters a new password twice and submits it through
 * AccountApi.resetPassword. bindData looks up every view by resource name, clears both fields, and
 * wires the close icon and the submit button to this class's onClick. onClick passes each click to
 * the base class first and calls resetPwd only for the submit button. resetPwd validates the
 * input, checks that the two entries match, then hashes the password and sends it, and
 * PwdChangeCallback receives the result.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.sdklib.common.api.AccountApi;
import com.garmevex.sdklib.utils.EncryptUtils;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.VerifyUtils;
import com.garmevex.sdklib.view.BaseDialogView;
import com.garmevex.sdklib.view.DialogManager;
import com.garmevex.sdklib.view.ViewListener;

/**
 * 修改密码界面（输入新密码界面）
 */
public class ChangePasswordView extends BaseDialogView<UserInfo> {

    /**
     * Assigned in bindData; onClick and resetPwd read these fields, so they rely on bindData
     * having run first.
     */
    private LinearLayout changePwdRl;
    private EditText newPwdEt;
    private EditText submitNewPwdEt;

    public ChangePasswordView(Activity activity, ViewListener<UserInfo> callback) {
        super(activity, callback);
    }

    @Override
    protected View createView() {
        // Reuses the layout named zsdk_forget_view, so every id looked up in bindData must exist
        // in it or findViewById returns null.
        return View.inflate(getActivity(), ResourceUtils.getLayoutByName(getActivity(), "zsdk_forget_view"), null);
    }

    @Override
    protected void onClose() {
        // Closing reports HANDLE_BACK under the view_change_pwd tag rather than a success or
        // failure; with no callback nothing is reported.
        if (callback != null) {
            callback.onAction("view_change_pwd", DialogManager.HANDLE_BACK);
        }
    }

    @Override
    protected void bindData() {
        ((TextView) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_dialog_tv")))
                .setText(getResString("zsdk_change_pwd"));

        changePwdRl = (LinearLayout) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_change_pwd_rl"));
        Button btnSubmit = (Button) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_change_btn"));
        newPwdEt = (EditText) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_new_pwd_et"));
        submitNewPwdEt = (EditText) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_submit_new_pwd_et"));

        // Must come after the two EditText fields are assigned, because initUi dereferences both
        // of them.
        initUi();

        ((ImageView) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_close_iv"))).setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    private void initUi() {
        newPwdEt.setText("");
        submitNewPwdEt.setText("");
        newPwdEt.requestFocus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The submit id is resolved by name on every click and compared with the clicked view's
        // id.
        if (v.getId() == ResourceUtils.getIdByName(getActivity(), "zsdk_change_btn")) {
            resetPwd();
        }
    }

    /**
     * 修改密码
     */
    private void resetPwd() {
        // Both entries are trimmed, so leading or trailing spaces never count toward the password
        // or the match check.
        String newPwd = newPwdEt.getText().toString().trim();
        String submitNewPwd = submitNewPwdEt.getText().toString().trim();
        if (!VerifyUtils.verifyInputText(getActivity(), newPwdEt, submitNewPwdEt)) {
            return;
        }

        // Reached only after VerifyUtils accepts both fields; a mismatch shows the
        // zsdk_two_input_pwd_error toast and sends nothing.
        if (!newPwd.equals(submitNewPwd)) {
            ToastUtils.showToast(getActivity(), getResString("zsdk_two_input_pwd_error"));
            return;
        }
        String token = SDKLibBridge.get().getToken();
        // The trimmed password is joined with the literal PASSWORD_SALT and passed through
        // EncryptUtils.md5Encryption; only that result goes to the request.
        String pwd = EncryptUtils.md5Encryption(newPwd + "PASSWORD_SALT");

        // A null or empty token from SDKLibBridge is sent as an empty string.
        AccountApi.get().resetPassword(StringUtils.isEmpty(token) ? "" : token, pwd, new PwdChangeCallback(this));
    }
}
