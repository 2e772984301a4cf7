/*
 * Per-row delete handler for LoginView's account list. It keeps the row's position, and on click
 * it shows an AlertDialog asking whether to delete, with DeleteConfirmListener on confirm and
 * DeleteCancelListener on cancel.
 */
package com.garmevex.sdklib.auth;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    /**
     * Index into owner.accounts for the row this listener was created for; DeleteConfirmListener
     * reads it after the user confirms.
     */
    final int position;
    final LoginView.UserListAdapter adapter;

    DeleteClickListener(LoginView.UserListAdapter outer, int position) {
        this.adapter = outer;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.owner.getActivity());
        builder.setMessage(adapter.owner.getResString("zsdk_delete_or_not"));
        builder.setPositiveButton(adapter.owner.getResString("zsdk_confirm"), new DeleteConfirmListener(this));
        builder.setNegativeButton(adapter.owner.getResString("zsdk_cancel"), new DeleteCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
