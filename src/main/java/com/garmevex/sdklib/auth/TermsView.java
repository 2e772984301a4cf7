/*
 * The user-terms dialog shown inside AuthActivity. It inflates "zsdk_terms_view", sets the title,
 * and loads the terms address from InitConfig into a WebView with proxy clients built on this
 * view. Closing reports "view_terms" with HANDLE_BACK to the callback.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.sdklib.common.api.InitConfig;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.view.BaseDialogView;
import com.garmevex.sdklib.view.DialogManager;
import com.garmevex.sdklib.view.ViewListener;

/**
 * 用户协议界面
 */
public class TermsView extends BaseDialogView<UserInfo> {

    private WebView termsWv;

    public TermsView(Activity activity, ViewListener<UserInfo> callback) {
        super(activity, callback);
    }

    @Override
    protected View createView() {
        return View.inflate(getActivity(), ResourceUtils.getLayoutByName(getActivity(), "zsdk_terms_view"), null);
    }

    @Override
    protected void bindData() {
        ((TextView) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_dialog_tv")))
                .setText(getResString("zsdk_read_terms"));

        termsWv = (WebView) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_terms_wv"));
        // Both clients are given this view, so page events can reach the dialog.
        termsWv.setWebViewClient(new ProxyWebViewClient(this));
        termsWv.setWebChromeClient(new ProxyWebChromeClient(this));
        // 协议地址来自初始化数据 i303
        termsWv.loadUrl(InitConfig.getInstance().getDecodedI303());

        ImageView closeIcon = (ImageView) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_close_iv"));
        // The click is handled by this view's onClick, which BaseDialogView provides.
        closeIcon.setOnClickListener(this);
    }

    @Override
    protected void onClose() {
        // With a null callback, closing reports nothing.
        if (callback != null) {
            callback.onAction("view_terms", DialogManager.HANDLE_BACK);
        }
    }
}
