/*
 * The bind-phone view. The user enters a phone number, requests a code through
 * AccountApi.requestTelCode, then submits the code through verifyUserCode; both calls carry the
 * logged-in uid, and the callbacks are built on this view. A 60-second VerifyCodeTimer drives the
 * get-code text and holds the phone field. initUi cancels any previous timer and clears both
 * fields each time bindData runs.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.sdklib.common.api.AccountApi;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.VerifyUtils;
import com.garmevex.sdklib.view.BaseDialogView;
import com.garmevex.sdklib.view.DialogManager;
import com.garmevex.sdklib.view.ViewListener;

/**
 * 绑定手机界面
 */
public class VerifyPhoneView extends BaseDialogView<UserInfo> {

    /**
     * Replaced in initUi after the previous timer is cancelled, so only one countdown updates the
     * text.
     */
    VerifyCodeTimer timer;
    private EditText phoneEt;
    private EditText codeEt;
    private TextView getCodeTv;

    public VerifyPhoneView(Activity activity, ViewListener<UserInfo> callback) {
        super(activity, callback);
    }

    @Override
    protected View createView() {
        return View.inflate(getActivity(), ResourceUtils.getLayoutByName(getActivity(), "zsdk_verify_phone_view"), null);
    }

    @Override
    protected void onClose() {
        if (callback != null) {
            callback.onAction("view_verify_phone", DialogManager.HANDLE_BACK);
        }
    }

    @Override
    protected void bindData() {
        phoneEt = (EditText) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_phone_et"));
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
        // 倒计时 60 秒，期间手机号不可修改
        timer = new VerifyCodeTimer(getCodeTv, phoneEt, 60 * 1000, 1000);
        timer.setResendEnabled(true);
        phoneEt.setText("");
        codeEt.setText("");
        phoneEt.requestFocus();
    }

    /**
     * Returns "" both when there is no access token and, through AuthAccessToken.getLoginUid, when
     * no user is stored; the empty uid is still sent to the API.
     */
    private String getLoginUid() {
        String loginUid = "";
        AuthAccessToken token = SDKBridge.get().getAccess();
        if (token != null) {
            loginUid = token.getLoginUid();
        }
        return loginUid;
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click first; the ids are then looked up by name to find
        // which control was pressed.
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
        if (!VerifyUtils.verifyInputText(getActivity(), new EditText[]{phoneEt})) {
            return;
        }
        String tel = phoneEt.getText().toString().trim();
        // The countdown starts as soon as the request is sent, before any reply arrives.
        timer.start();
        AccountApi.get().requestTelCode(getLoginUid(), tel, new SmsPhoneCallback(this));
    }

    /**
     * 提交验证码
     */
    private void verify() {
        // Both fields are checked, but only the uid and code are passed to verifyUserCode; the
        // phone number is not sent again.
        if (!VerifyUtils.verifyInputText(getActivity(), new EditText[]{phoneEt, codeEt})) {
            return;
        }
        String code = codeEt.getText().toString().trim();
        AccountApi.get().verifyUserCode(getLoginUid(), code, new VerifyPhoneCallback(this));
    }
}
