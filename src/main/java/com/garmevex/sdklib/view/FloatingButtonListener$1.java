package com.garmevex.sdklib.view;

import android.view.View;

import java.util.List;

/**
 * Same as FloatingButtonListener but reports through ButtonActionListener; a null listener makes
 * clicks do nothing.
 */
class FloatingButtonListener$1 implements View.OnClickListener {

    final FloatingViewManager owner;
    final FloatingButtonListener.ButtonActionListener listener;
    final int index;
    final List buttons;

    FloatingButtonListener$1(FloatingViewManager owner, FloatingButtonListener.ButtonActionListener listener, int index, List buttons) {
        this.owner = owner;
        this.listener = listener;
        this.index = index;
        this.buttons = buttons;
    }

    public void onClick(View view) {
        if (this.listener != null) {
            // Throws if the list has shrunk below index since this listener was built.
            this.listener.onButtonClick(this.index, (FloatingViewResp.FloatingData.ButtonData)this.buttons.get(this.index));
        }

    }
}
