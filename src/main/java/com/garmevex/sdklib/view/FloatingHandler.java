/*
 * Handles FloatingView's messages: a message with what 1 collapses the view. The view posts it
 * 2000 ms after a release, after reset, and after touch wiring while expanded.
 */
package com.garmevex.sdklib.view;

import android.os.Handler;
import android.os.Message;

/**
 * 文件名：FloatingHandler.java
 * 包名：com.garmevex.sdklib.view
 */
// 定义一个延迟消息处理
class FloatingHandler extends Handler {
    final FloatingView owner;

    FloatingHandler(FloatingView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.slide(false);
        }
    }
}
