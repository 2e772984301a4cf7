package com.garmevex.sdklib.view;

import android.content.Intent;

import com.garmevex.sdklib.auth.AuthActivity;
import com.garmevex.sdklib.auth.CommonActivity;
import com.garmevex.sdklib.auth.SDKLibBridge;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ToastUtils;

/**
 * 文件名：ArrowButtonActionListener.java
 * 包名：com.garmevex.sdklib.view
 * ----------------
 * 描述：悬浮菜单按钮点击事件处理
 */
class ArrowButtonActionListener implements FloatingButtonListener.ButtonActionListener {

    final FloatingView owner;


    ArrowButtonActionListener(FloatingView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(int position, FloatingViewResp.FloatingData.ButtonData data) {
        // Message what 1 is the delayed auto-collapse. Removing it stops a second slide(false)
        // from firing after this explicit one.
        owner.handler.removeMessages(1);
        owner.slide(false);
        if (data != null) {
            String url = data.getUrl();
            //判断url
            if (StringUtils.isEmpty(url)) {
                return;
            }
            if (url.startsWith("llgame://")) {
                //scheme跳转页面
                String scheme = url.substring("llgame://".length());
                if (StringUtils.isEmpty(scheme)) {
                    return;
                }
                if ("realname".equals(scheme)) {
                    // Both supported pages mark the bridge ready before starting AuthActivity, and
                    // pass the page key in the extra.
                    SDKLibBridge.get().setReady(true);
                    owner.context.startActivity(new Intent(owner.context, AuthActivity.class).putExtra("intent_start_pager", "view_auth"));
                } else if ("telephone".equals(scheme)) {
                    SDKLibBridge.get().setReady(true);
                    owner.context.startActivity(new Intent(owner.context, AuthActivity.class).putExtra("intent_start_pager", "view_verify_phone"));
                } else {
                    // Any scheme other than the two known page names ends up here.
                    ToastUtils.showToast(owner.context, "\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301");
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                //内置浏览器
                owner.context.startActivity(new Intent(owner.context, CommonActivity.class).putExtra("intent_type", 2).putExtra("intent_url", url));
            }
        }
    }

    @Override
    public void onCancel() {
        // Performs the same collapse as a click, but does not navigate.
        owner.handler.removeMessages(1);
        owner.slide(false);
    }
}
