/*
 * CountDownTimer that drives a verification-code resend label and its input field. Each tick
 * writes the remaining whole seconds plus a resource string into the label, notifies the optional
 * CountdownListener and disables resending. A natural finish notifies the listener and re-enables
 * resending. The request callbacks also call setResendEnabled to stop the countdown early.
 */
package com.garmevex.sdklib.auth;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevex.sdklib.utils.ResourceUtils;

public class VerifyCodeTimer extends CountDownTimer {

    private TextView timerText;
    private EditText inputField;

    /**
     * While null, onTick and onFinish skip the listener calls.
     */
    private CountdownListener countdownListener;

    VerifyCodeTimer(TextView timerText, EditText inputField, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timerText = timerText;
        this.inputField = inputField;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        StringBuffer buffer = new StringBuffer();
        // Integer division truncates: with 59500 ms left the label shows 59, then s, then the
        // zsdk_after_get_verify_code text.
        buffer.append(millisUntilFinished / 1000).append("s").append(timerText.getContext().getString(ResourceUtils.getStringByName(timerText.getContext(), "zsdk_after_get_verify_code")));
        timerText.setText(buffer.toString());
        if (countdownListener != null) {
            countdownListener.onCountdownTick();
        }
        // Called on every tick, so the label stays disabled and the field stays unfocusable for
        // the whole countdown.
        setResendEnabled(false);
    }

    @Override
    public void onFinish() {
        if (countdownListener != null) {
            countdownListener.onFinish();
        }
        setResendEnabled(true);
    }

    /**
     * 设置是否重新验证
     */
    public void setResendEnabled(boolean isReSedning) {
        if (isReSedning) {
            // Enabling cancels the countdown, so no later tick can disable the label again; a
            // cancelled CountDownTimer does not call onFinish.
            VerifyCodeTimer.this.cancel();
        }
        if (isReSedning) {
            timerText.setText(timerText.getContext().getString(ResourceUtils.getStringByName(timerText.getContext(), "zsdk_get_verify_num")));
        }
        timerText.setEnabled(isReSedning);
        // The label colour switches between two fixed values according to the state.
        timerText.setTextColor(Color.parseColor(isReSedning ? "#ff2b9581" : "#ff555555"));

        if (isReSedning) {
            inputField.setFocusable(true);
            inputField.setFocusableInTouchMode(true);
            inputField.requestFocus();
            inputField.findFocus();
        } else {
            // Disabling only makes the field non-focusable, so it cannot take input while the
            // countdown runs.
            inputField.setFocusable(false);
        }
    }

    /**
     * 倒计时监听器
     */
    public interface CountdownListener {
        void onCountdownTick();

        void onFinish();
    }
}
