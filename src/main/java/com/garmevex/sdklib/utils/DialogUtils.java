/*
 * Builds and shows an AlertDialog with a confirm button and a cancel button. Both buttons and the
 * dismiss event go to a single listener, which receives fixed which codes instead of the
 * platform's button constants.
 */
package com.garmevex.sdklib.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 简单确认框。回调的 which：2 确认，1 取消，3 弹框关闭（按钮或返回键关闭后都会回调）
 */
public class DialogUtils {

    public static void showSimple(Context context, String confirm, String cancel, String msg,
                                  DialogInterface.OnClickListener listener) {
        // By default the dialog can be closed with the back key and by touching outside it.
        showSimple(context, confirm, cancel, msg, true, true, listener);
    }

    public static void showSimple(Context context, String confirm, String cancel, String msg,
                                  boolean cancelable, boolean touchOutside,
                                  final DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replaces the platform's BUTTON_POSITIVE value (-1) with 2.
                        listener.onClick(dialog, 2);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replaces the platform's BUTTON_NEGATIVE value (-2) with 1.
                        listener.onClick(dialog, 1);
                    }
                })
                .create();
        // With cancelable false the back key no longer closes the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every way the dialog goes away, so a listener that acts on 2 or 1 must
                // ignore the 3 that follows.
                listener.onClick(dialog, 3);
            }
        });
        dialog.show();
    }
}
