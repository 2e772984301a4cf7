/*
 * Dispatches exit-dialog clicks by integer code, the same way as ExitDialogListener. Code 2 runs a
 * full shutdown, code 1 notifies a cancel, code 3 restores the floating view, and other codes are
 * ignored.
 */
package com.garmevex.sdklib.common.download;

import android.content.Context;
import android.content.DialogInterface;

import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.comm.CommAppManager;
import com.garmevex.sdklib.open.IZSDKExitCallback;
import com.garmevex.sdklib.open.IZSDKExitListener;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.ZSDKService;

/**
 * Handles the exit confirmation dialog buttons. This matches ExitDialogListener.
 */
class ResponseExitListener implements DialogInterface.OnClickListener {
    private AppManager appManager;
    private Context context;
    private IZSDKExitListener exitListener;
    private IZSDKExitCallback exitCallback;

    ResponseExitListener(AppManager appManager, Context context, IZSDKExitListener exitListener,
                         IZSDKExitCallback exitCallback) {
        this.appManager = appManager;
        this.context = context;
        this.exitListener = exitListener;
        this.exitCallback = exitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Service and resource cleanup happen before onExitBefore, so host hooks run after the SDK
        // has already released its resources.
        if (which == 2) {
            // 停止后台服务
            CommAppManager.get().recycleServer(this.context, ZSDKService.class);
            // 资源回收
            SDKBridge.get().recycleRes();

            if (this.exitListener != null) {
                exitListener.onExitBefore();
            }
            // A supplied exit callback replaces the process kill, leaving it to the host to end
            // the process; without one, CommAppManager terminates it and onExitAfter runs only if
            // that call returns.
            if (this.exitCallback != null) {
                this.exitCallback.onExit();
            } else {
                // App-退出完成后关闭进程
                CommAppManager.get().exitProcess(context);
            }
            if (this.exitListener != null) {
                exitListener.onExitAfter();
            }
        } else if (which == 1) {
            if (this.exitCallback != null) {
                this.exitCallback.onCancel();
            }
        } else if (which == 3) {
            // The floating view returns only when all three checks hold: a non-null token, a
            // logged-in state and floating display enabled.
            AuthAccessToken token = SDKBridge.get().getAccess();
            if (token != null && token.isLogged() && SDKBridge.get().isFloatingShow()) {
                SDKBridge.get().showFloatingView(context);
            }
        }
    }
}
