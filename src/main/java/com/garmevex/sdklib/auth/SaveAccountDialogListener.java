/*
 * Button handler for the dialog shown after the account image is saved: which values 1 and 2
 * finish the quick login with the stored QuickData, and any other value does nothing.
 */
package com.garmevex.sdklib.auth;

import android.content.DialogInterface;

class SaveAccountDialogListener implements DialogInterface.OnClickListener {
    final ImageSaveCallback owner;

    SaveAccountDialogListener(ImageSaveCallback outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1 || which == 2) {
            owner.owner.finishQuickLogin(owner.quickData);
        }
    }
}
