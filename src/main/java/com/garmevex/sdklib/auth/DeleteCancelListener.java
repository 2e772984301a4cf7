package com.garmevex.sdklib.auth;

import android.content.DialogInterface;
import android.os.Build;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener holder;

    DeleteCancelListener(DeleteClickListener outer) {
        this.holder = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!holder.holder.owner.getActivity().isFinishing() && !holder.holder.owner.getActivity().isDestroyed()) {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }
}
