/*
 * Collapses the owner's floating view when a message with what 1 arrives. Messages with any other
 * code are ignored.
 */
package com.garmevex.sdklib.view;

import android.os.Handler;
import android.os.Message;

/**
 * 文件名：ArrowHideHandler.java
 * 包名：com.garmevex.sdklib.view
 * ----------------
 * 描述：延时收起
 */
class ArrowHideHandler extends Handler {
    final FloatingView owner;


    ArrowHideHandler(FloatingView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.slide(false);
        }
    }
}
