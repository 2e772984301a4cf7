/*
 * Handles the quick-register request for LoginView and shows a progress dialog from onBefore until
 * onAfter. A parsed response with code 1 hands its data to LoginView.showQuickRegisterScreenshot.
 * Other codes, an unparseable response and request errors report onFailure under view_login.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.open.respinfo.QuickResp;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

class QuickRegisterCallback extends StringCallback {
    final LoginView owner;

    QuickRegisterCallback(LoginView outer) {
        super();
        this.owner = outer;
    }

    @Override
    public void onResponse(String response) {
        // Without a callback the response is ignored even when it succeeds, so the screenshot step
        // never runs.
        if (owner.callback == null) {
            return;
        }
        final QuickResp quickResp = ResponseParser.parseQuickResp(response);
        ZLog.e(owner.tag, "quick register response->" + response + " " +
                "\nUserInfo:" + (quickResp == null ? "null" : quickResp.toString()));
        if (quickResp != null) {
            if (quickResp.getCode() == 1) {
                owner.showQuickRegisterScreenshot(quickResp.getData());
            } else {
                owner.callback.onFailure("view_login", quickResp.getCode(), quickResp.getMsg());
            }
        } else {
            // An unparseable response reports code 99 with the zsdk_quick_register_failed text.
            owner.callback.onFailure("view_login", 99, owner.getResString("zsdk_quick_register_failed"));
        }
    }

    @Override
    public void onAfter() {
        // Closes the dialog tagged dialog_progress that onBefore opened.
        DialogManager.exitDialog(owner.getActivity(), "dialog_progress");
    }

    @Override
    public void onBefore(Request request) {
        DialogManager.showProgress(owner.getActivity());
    }

    @Override
    public void onError(Call call, Exception e) {
        if (owner.callback != null) {
            owner.callback.onFailure("view_login", 99, owner.getResString("zsdk_quick_register_failed"));
        }
    }
}
