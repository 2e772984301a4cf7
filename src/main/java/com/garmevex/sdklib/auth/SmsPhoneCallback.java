/*
 * Handles the send-SMS-code request for VerifyPhoneView. Code 1 shows a sent toast and leaves the
 * timer alone. Other codes, a null parse and request errors report onFailure under
 * view_verify_phone and re-enable the resend control through the shared timer.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;

class SmsPhoneCallback extends StringCallback {
    final VerifyPhoneView owner;

    SmsPhoneCallback(VerifyPhoneView outer) {
        super();
        this.owner = outer;
    }

    @Override
    public void onResponse(String response) {
        handleSmsResponse(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        if (owner.timer != null) {
            owner.timer.setResendEnabled(true);
        }
        if (owner.callback != null) {
            // Request errors report code 99 with a fixed network-error text.
            owner.callback.onFailure("view_verify_phone", 99, "网络异常");
        }
    }

    public void handleSmsResponse(String response) {
        BaseResp resp = ResponseParser.parseBaseResp(response);
        if (resp != null) {
            if (resp.getCode() == 1) {
                ToastUtils.showToast(owner.getActivity(), "短信已发送");
                // Early return so a successful send does not reach the timer reset below.
                return;
            } else {
                if (owner.callback != null) {
                    owner.callback.onFailure("view_verify_phone", resp.getCode(), resp.getMsg());
                }
            }
        } else {
            if (owner.callback != null) {
                owner.callback.onFailure("view_verify_phone", 99, "网络异常");
            }
        }
        // Failure path only; enabling resend also cancels the countdown.
        if (owner.timer != null) {
            owner.timer.setResendEnabled(true);
        }
    }
}
