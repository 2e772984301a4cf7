/*
 * Negative-button handler for the delete-account prompt built by DeleteClickListener; its only job
 * is to dismiss that prompt.
 */
package com.garmevex.sdklib.auth;

import android.content.DialogInterface;
import android.os.Build;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteCancelListener(DeleteClickListener outer) {
        this.clickListener = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // On API 17 and later the dialog is dismissed only while the host activity is neither
        // finishing nor destroyed, because isDestroyed exists only from that level; older versions
        // dismiss unconditionally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!clickListener.adapter.owner.getActivity().isFinishing() && !clickListener.adapter.owner.getActivity().isDestroyed()) {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }
}
