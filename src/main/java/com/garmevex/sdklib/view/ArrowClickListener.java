/*
 * Forwards a click on the panel's arrow to the callback's onHide. A null callback makes the click
 * do nothing.
 */
package com.garmevex.sdklib.view;

import android.view.View;

/**
 * 文件名：ArrowClickListener.java
 * 包名：com.garmevex.sdklib.view
 * ----------------
 * 描述：左右箭头的点击监听处理
 */
class ArrowClickListener implements View.OnClickListener {
    final FloatingViewManager owner;
    final FloatingViewManager.ButtonActionCallback listener;

    ArrowClickListener(FloatingViewManager owner, FloatingViewManager.ButtonActionCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onHide();
        }
    }
}
