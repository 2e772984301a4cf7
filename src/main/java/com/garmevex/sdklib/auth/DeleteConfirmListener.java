package com.garmevex.sdklib.auth;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import app.database.UserDao;
import com.garmevex.sdklib.utils.StringUtils;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener holder;

    DeleteConfirmListener(DeleteClickListener outer) {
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
        UserInfo user = holder.holder.owner.accounts.get(holder.position);
        //删除
        UserDao.getInstance(holder.holder.owner.getActivity()).deleteUser(user.getUsername());
        //更新数据
        holder.holder.owner.accounts = UserDao.getInstance(holder.holder.owner.getActivity()).getAllUsers();
        holder.holder.owner.showUserList();

        if (holder.holder.owner.accounts != null && holder.holder.owner.accounts.size() > 0) {
            UserInfo user2 = holder.holder.owner.accounts.get(0);
            if (user2 != null) {
                //回填
                holder.holder.owner.usernameEt.setText(user2.getUsername());
                String pwd = user2.getPassword();
                holder.holder.owner.cachedPassword = StringUtils.isEmpty(pwd) ? "" : pwd;
                holder.holder.owner.passwordEt.setText(StringUtils.isEmpty(pwd) ? "" : pwd);
            }
        } else {
            holder.holder.owner.userListRl.setVisibility(View.GONE);
            holder.holder.owner.setDropdownMode(false);
            holder.holder.owner.clearInputs();
            holder.holder.owner.cachedPassword = "";
        }
    }
}
