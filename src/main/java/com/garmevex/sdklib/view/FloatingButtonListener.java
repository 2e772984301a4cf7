/*
 * Click listeners and an HTTP response callback for the floating button menu.
 * FloatingButtonListener and ButtonClickListener each bind one fixed index into a shared button
 * list and, on click, pass the ButtonData at that index to their callback; they differ only in the
 * callback type they accept. CancelClickListener forwards a click to onCancel. ButtonDataCallback
 * parses a response string into a FloatingViewResp and passes a non-empty button list to
 * SDKLibBridge.
 */
package com.garmevex.sdklib.view;

import android.view.View;

import com.garmevex.sdklib.auth.SDKLibBridge;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;

import java.util.List;

class FloatingButtonListener implements View.OnClickListener {

    // 浮标点击监听
    interface ButtonActionListener {
        void onButtonClick(int index, FloatingViewResp.FloatingData.ButtonData data);
        void onCancel();
    }

    final FloatingViewManager owner;
    final FloatingViewManager.ButtonActionCallback listener;
    final int index;
    /**
     * A raw list whose element is cast to ButtonData at click time, so it must hold only
     * ButtonData and index must still be in range when the click happens; the list is read then,
     * so later changes to it are seen.
     */
    final List buttons;

    FloatingButtonListener(FloatingViewManager owner, FloatingViewManager.ButtonActionCallback listener, int index, List buttons) {
        this.owner = owner;
        this.listener = listener;
        this.index = index;
        this.buttons = buttons;
    }

    public void onClick(View view) {
        if (this.listener != null) {
            // The index is fixed at construction; a listener built with index 2 always reports
            // buttons.get(2).
            this.listener.onButtonClick(this.index, (FloatingViewResp.FloatingData.ButtonData)this.buttons.get(this.index));
        }

    }

    static class ButtonClickListener implements View.OnClickListener {

        final FloatingViewManager owner;
        final FloatingButtonListener.ButtonActionListener listener;
        final int index;
        /**
         * Same contract as the outer class's buttons field: only ButtonData elements, and the
         * index in range at click time.
         */
        final List buttons;

        ButtonClickListener(FloatingViewManager owner, FloatingButtonListener.ButtonActionListener listener, int index, List buttons) {
            this.owner = owner;
            this.listener = listener;
            this.index = index;
            this.buttons = buttons;
        }

        public void onClick(View view) {
            if (this.listener != null) {
                this.listener.onButtonClick(this.index, (FloatingViewResp.FloatingData.ButtonData)this.buttons.get(this.index));
            }

        }
    }

    static class CancelClickListener implements View.OnClickListener {
        final FloatingViewManager owner;
        final FloatingButtonListener.ButtonActionListener listener;

        CancelClickListener(FloatingViewManager owner, FloatingButtonListener.ButtonActionListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        public void onClick(View view) {
            if (this.listener != null) {
                // No button data is passed; cancelling is signalled only by this call.
                this.listener.onCancel();
            }
        }
    }

    static class ButtonDataCallback extends StringCallback {
        final FloatingViewManager owner;

        ButtonDataCallback(FloatingViewManager owner) {
            super();
            this.owner = owner;
        }

        public void onResponse(String response) {
            this.parseButtons(response);
        }

        public void onError(Call call, Exception e) {
            // Failures are only logged, so buttons previously set on the bridge are left
            // unchanged.
            ZLog.e("", "floating view load data error");
        }

        public void parseButtons(String response) {
            // An empty response, a response that parses to null, or a null or empty button list
            // all leave the bridge untouched.
            if (!StringUtils.isEmpty(response)) {
                FloatingViewResp resp = ResponseParser.parseFloatingViewResp(response);
                if (resp != null) {
                    // Logged at error level with the owner's tag even on success.
                    ZLog.e(this.owner.tag, "floating view data " + resp.toString());
                    List<FloatingViewResp.FloatingData.ButtonData> buttons = resp.getData().getButtons();
                    if (buttons != null && buttons.size() > 0) {
                        SDKLibBridge.get().setFloatingButtons(buttons);
                    }
                }
            }
        }
    }
}
