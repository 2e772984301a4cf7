/*
 * The forgot-password account verification view. The user enters an account, requests a code
 * through AccountApi.queryAccount, then submits the account and code through verifyAccount, with
 * the callbacks built on this view. A 60-second VerifyCodeTimer drives the get-code text and holds
 * the account field. bindData calls initUi, which cancels any previous timer and clears both
 * fields. The static account field is shared with the password-change step.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.sdklib.common.api.AccountApi;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.VerifyUtils;
import com.garmevex.sdklib.view.BaseDialogView;
import com.garmevex.sdklib.view.DialogManager;
import com.garmevex.sdklib.view.ViewListener;

/**
 * 忘记密码：验证账号界面（验证通过后进入修改密码界面）
 */
public class VerifyChangeView extends BaseDialogView<UserInfo> {

    // 验证通过的账号，修改密码成功后用于清除本地保存的密码
    static String account;

    /**
     * Replaced by each initUi call; the old timer is cancelled first so two countdowns never
     * update the same text.
     */
    VerifyCodeTimer timer;
    EditText accountEt;
    private EditText codeEt;
    private TextView getCodeTv;

    public VerifyChangeView(Activity activity, ViewListener<UserInfo> callback) {
        super(activity, callback);
    }

    @Override
    protected View createView() {
        return View.inflate(getActivity(), ResourceUtils.getLayoutByName(getActivity(), "zsdk_verify_change_view"), null);
    }

    @Override
    protected void onClose() {
        if (callback != null) {
            callback.onAction("view_verify_change", DialogManager.HANDLE_BACK);
        }
    }

    @Override
    protected void bindData() {
        ((TextView) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_dialog_tv")))
                .setText(getResString("zsdk_change_pwd"));

        accountEt = (EditText) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_account_et"));
        codeEt = (EditText) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_code_et"));
        getCodeTv = (TextView) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_get_code_tv"));
        Button verifyBtn = (Button) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_verify_btn"));

        initUi();

        ((ImageView) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_close_iv"))).setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        verifyBtn.setOnClickListener(this);
    }

    private void initUi() {
        if (timer != null) {
            timer.cancel();
        }
        // 倒计时 60 秒，期间账号不可修改
        timer = new VerifyCodeTimer(getCodeTv, accountEt, 60 * 1000, 1000);
        timer.setResendEnabled(true);
        accountEt.setText("");
        codeEt.setText("");
        accountEt.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click first; the ids are then looked up by name each time
        // to find which control was pressed.
        super.onClick(v);
        if (v.getId() == ResourceUtils.getIdByName(getActivity(), "zsdk_get_code_tv")) {
            getCode();
        } else if (v.getId() == ResourceUtils.getIdByName(getActivity(), "zsdk_verify_btn")) {
            verify();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Requesting a code checks only the account field.
        if (!VerifyUtils.verifyInputText(getActivity(), new EditText[]{accountEt})) {
            return;
        }
        String acc = accountEt.getText().toString().trim();
        // The countdown starts as soon as the request is sent, before any reply arrives.
        timer.start();
        AccountApi.get().queryAccount(acc, new SmsCallback(this));
    }

    /**
     * 提交验证
     */
    private void verify() {
        // Submitting checks both the account and code fields before calling the API.
        if (!VerifyUtils.verifyInputText(getActivity(), new EditText[]{accountEt, codeEt})) {
            return;
        }
        String acc = accountEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        AccountApi.get().verifyAccount(acc, code, new VerifyCallback(this));
    }
}
