/*
 * Handles the result of a storage permission request. On grant, it rebuilds the owner's panel
 * buttons from the bridge's cached list, through the manager singleton, with the arrow on the
 * right. On denial, it only shows a toast.
 */
package com.garmevex.sdklib.view;

import com.garmevex.sdklib.auth.SDKLibBridge;
import com.garmevex.sdklib.permission.base.KPermissionActionAbs;
import com.garmevex.sdklib.utils.ToastUtils;

import java.util.List;

/**
 * 文件名：ArrowPermissionAction.java
 * 包名：com.garmevex.sdklib.view
 * ----------------
 * 描述：存储权限申请结果处理
 */
class ArrowPermissionAction extends KPermissionActionAbs {
    final FloatingView owner;


    ArrowPermissionAction(FloatingView owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted(List<String> grantedList) {
        // If the bridge has no cached list yet, bindButtons returns at once and the panel keeps
        // its current children.
        FloatingViewManager.getInstance().bindButtons(SDKLibBridge.get().getFloatingButtons(), owner.panelLayout, false, owner.buttonCallback);
    }

    @Override
    public void onDenied(List<String> deniedList) {
        ToastUtils.showToast(owner.context, "\u62d2\u7edd\u4e86\u5b58\u50a8\u6743\u9650\u5c06\u65e0\u6cd5\u52a0\u8f7d\u56fe\u7247");
    }
}
