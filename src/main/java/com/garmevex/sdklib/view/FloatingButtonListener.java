package com.garmevex.sdklib.view;

import android.view.View;

import java.util.List;

/**
 * Passes the button at a fixed index to the callback; the list must still hold that index at click
 * time.
 */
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
     * Raw list, so every element is cast to ButtonData when read.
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
            this.listener.onButtonClick(this.index, (FloatingViewResp.FloatingData.ButtonData)this.buttons.get(this.index));
        }

    }
}
