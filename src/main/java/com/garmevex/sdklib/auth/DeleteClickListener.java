package com.garmevex.sdklib.auth;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final int position;
    final LoginView.UserListAdapter holder;

    DeleteClickListener(LoginView.UserListAdapter outer, int position) {
        this.holder = outer;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.owner.getActivity());
        builder.setMessage(holder.owner.getResString("zsdk_delete_or_not"));
        builder.setPositiveButton(holder.owner.getResString("zsdk_confirm"), new DeleteConfirmListener(this));
        builder.setNegativeButton(holder.owner.getResString("zsdk_cancel"), new DeleteCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
