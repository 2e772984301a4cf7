/*
 * Registration dialog that gathers a username and a password entered twice, checks the fields, and
 * sends the username with a salted MD5 hash of the password to AccountApi. The result is handled
 * by RegisterCallback, which gets this view along with the username and hash. bindData finds the
 * fields, underlines the terms link and clears the form. Clicks either submit, report a terms
 * action, or close and report a back action.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.sdklib.common.api.AccountApi;
import com.garmevex.sdklib.utils.EncryptUtils;
import com.garmevex.sdklib.utils.OSUtils;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.VerifyUtils;
import com.garmevex.sdklib.view.BaseDialogView;
import com.garmevex.sdklib.view.DialogManager;
import com.garmevex.sdklib.view.ViewListener;

import java.io.UnsupportedEncodingException;

public class RegisterView extends BaseDialogView<UserInfo> {

    private EditText usernameEt;
    private EditText passwordEt;
    private EditText passwordAgainEt;

    public RegisterView(Activity act, final ViewListener<UserInfo> callback) {
        super(act, callback);
    }

    private void submitRegister() {
        final String username = usernameEt.getText().toString().trim();
        final String password = passwordEt.getText().toString().trim();
        String passwordAgain = passwordAgainEt.getText().toString().trim();
        // VerifyUtils checks all three fields together; if any of them fails, nothing is sent.
        if (!VerifyUtils.verifyInputText(getActivity(), new EditText[]{usernameEt, passwordEt, passwordAgainEt})) {
            return;
        }

        // The two password entries are compared after trimming, so surrounding spaces do not cause
        // a mismatch.
        if (!password.equals(passwordAgain)) {
            ToastUtils.showToast(getActivity(), getResString("zsdk_two_input_pwd_error"));
            return;
        }
        // The server gets this hash of the password plus a fixed salt, never the plain password.
        String md5Password = EncryptUtils.md5Encryption(password + "PASSWORD_SALT");
        String b64 = "";
        try {
            b64 = Base64.encodeToString(("a=" + username + "&p=" + md5Password).getBytes("utf-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The encoded string only decides whether to go on. If UTF-8 encoding failed it stays
        // empty, and the user sees the network-error toast instead of a request being sent.
        if (TextUtils.isEmpty(b64)) {
            ToastUtils.showToast(getActivity(), getResString("zsdk_net_error"));
            return;
        }
        // RegisterCallback gets the username and hash so it can use them once the request
        // completes.
        AccountApi.get().register(username, md5Password, new RegisterCallback(this, username, md5Password));
    }

    private void clearForm() {
        // Empties all three fields and moves focus back to the username field; it runs each time
        // the view binds.
        usernameEt.setText("");
        passwordEt.setText("");
        passwordAgainEt.setText("");
        usernameEt.requestFocus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResourceUtils.getIdByName(getActivity(), "zsdk_register_btn")) {
            submitRegister();
        } else if (id == ResourceUtils.getIdByName(getActivity(), "zsdk_terms_btn")) {
            // The terms link does not open anything itself; it reports HANDLE_TERMS to the
            // callback.
            if (callback != null) {
                callback.onAction("view_register", DialogManager.HANDLE_TERMS);
            }
        }
    }

    @Override
    protected View createView() {
        return View.inflate(getActivity(), ResourceUtils.getLayoutByName(getActivity(), "zsdk_register_view"), null);
    }

    @Override
    protected void bindData() {
        TextView title = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_dialog_tv"));
        title.setText(getResString("zsdk_account_register"));
        Button btn = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_register_btn"));
        TextView terms = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_terms_btn"));
        // The two-argument Html.fromHtml only exists from API 24, so older versions use the
        // one-argument form.
        if (OSUtils.isAndroidN24()) {
            terms.setText(Html.fromHtml("<u>" + getResString("zsdk_read_terms") + "</u>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            terms.setText(Html.fromHtml("<u>" + getResString("zsdk_read_terms") + "</u>"));
        }
        usernameEt = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_username_et"));
        passwordEt = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_password_et"));
        passwordAgainEt = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_password_again_et"));
        clearForm();
        ImageView close = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_close_iv"));
        close.setOnClickListener(this);
        btn.setOnClickListener(this);
        terms.setOnClickListener(this);
    }

    @Override
    protected void onClose() {
        // Closing reports HANDLE_BACK under "view_register" so the callback can decide what to do
        // next.
        if (callback != null) {
            callback.onAction("view_register", DialogManager.HANDLE_BACK);
        }
    }
}
