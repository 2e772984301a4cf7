package com.garmevex.sdklib.view;

import android.view.View;

/**
 * Cancel click handler; forwards to onCancel only when a listener exists.
 */
class FloatingButtonListener$2 implements View.OnClickListener {
    final FloatingViewManager owner;
    final FloatingButtonListener.ButtonActionListener listener;

    FloatingButtonListener$2(FloatingViewManager owner, FloatingButtonListener.ButtonActionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }
}
