/*
 * Confirm handler for deleting a saved account. It dismisses the prompt, removes the account at
 * the stored position through UserDao, reloads LoginView.accounts from the database and redraws
 * the list. It then refills the login form from the first remaining account, or, when none remain,
 * hides the list and resets the form.
 */
package com.garmevex.sdklib.auth;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import app.database.UserDao;
import com.garmevex.sdklib.utils.StringUtils;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener outer) {
        this.clickListener = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same activity-state guard as the cancel handler; the deletion below runs whether or not
        // the dialog was dismissed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!clickListener.adapter.owner.getActivity().isFinishing() && !clickListener.adapter.owner.getActivity().isDestroyed()) {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
        // The user is read from the in-memory list before the reload, so the position must still
        // match the list this row was bound from.
        UserInfo user = clickListener.adapter.owner.accounts.get(clickListener.position);
        //删除
        UserDao.getInstance(clickListener.adapter.owner.getActivity()).deleteUser(user.getUsername());
        //更新数据
        clickListener.adapter.owner.accounts = UserDao.getInstance(clickListener.adapter.owner.getActivity()).getAllUsers();
        // accounts is replaced before showUserList, so the list redraws from the fresh database
        // rows.
        clickListener.adapter.owner.showUserList();

        // A null or empty reload takes the else branch and leaves the form blank.
        if (clickListener.adapter.owner.accounts != null && clickListener.adapter.owner.accounts.size() > 0) {
            UserInfo firstUser = clickListener.adapter.owner.accounts.get(0);
            if (firstUser != null) {
                //回填
                clickListener.adapter.owner.usernameEt.setText(firstUser.getUsername());
                String pwd = firstUser.getPassword();
                // A null or empty stored password becomes an empty string in both cachedPassword
                // and the password field.
                clickListener.adapter.owner.cachedPassword = StringUtils.isEmpty(pwd) ? "" : pwd;
                clickListener.adapter.owner.passwordEt.setText(StringUtils.isEmpty(pwd) ? "" : pwd);
            }
        } else {
            clickListener.adapter.owner.userListRl.setVisibility(View.GONE);
            clickListener.adapter.owner.setDropdownMode(false);
            clickListener.adapter.owner.clearInputs();
            clickListener.adapter.owner.cachedPassword = "";
        }
    }
}
