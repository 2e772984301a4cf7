/*
 * Shows the real-name verification dialog. createView inflates the layout, and bindData finds the
 * title, name and ID-number inputs, close icon and submit button, empties the inputs and routes
 * both clicks to onClick. A submit click validates both inputs, takes the login uid from
 * SDKBridge's access token and sends all three through AccountApi.authenticateRealName with an
 * AuthRequestCallback given this view. Closing reports a back action to the listener. An adapter
 * here lists LoginView's saved accounts, and each row's delete icon confirms, removes the account
 * from UserDao and refreshes the login form.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmevex.sdklib.common.api.AccountApi;
import app.database.UserDao;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.DensityUtils;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.VerifyUtils;
import com.garmevex.sdklib.view.BaseDialogView;
import com.garmevex.sdklib.view.DialogManager;
import com.garmevex.sdklib.view.ViewListener;

public class AuthView extends BaseDialogView<UserInfo> {

    /**
     * Set in bindData and null until then, so clearInputs and onClick depend on bindData having
     * run.
     */
    private EditText nameEdit;
    private EditText idNumberEdit;

    public AuthView(Activity activity, ViewListener<UserInfo> callback) {
        super(activity, callback);
    }

    /**
     * Resets both inputs and moves focus to the name field; bindData calls it so each binding
     * starts empty.
     */
    private void clearInputs() {
        nameEdit.setText("");
        idNumberEdit.setText("");
        nameEdit.requestFocus();
    }

    /**
     * Base handling runs first for every click; submit is recognised by comparing the clicked id
     * with the id looked up by resource name, and any other id gets only the base handling.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ResourceUtils.getIdByName(getActivity(), "zsdk_submit_btn")) {
            String name = nameEdit.getText().toString().trim();
            String idNumber = idNumberEdit.getText().toString().trim();
            // The check runs on the EditText widgets themselves, and a failure returns before any
            // request is made.
            if (!VerifyUtils.verifyInputText(getActivity(), new EditText[]{nameEdit, idNumberEdit})) {
                return;
            }
            // Without an access token the request still goes out, with an empty login uid.
            String loginUid = "";
            AuthAccessToken token = SDKBridge.get().getAccess();
            if (token != null) {
                loginUid = token.getLoginUid();
            }
            AccountApi.get().authenticateRealName(loginUid, name, idNumber, 1, new AuthRequestCallback(this));
        }
    }

    @Override
    protected View createView() {
        return View.inflate(getActivity(), ResourceUtils.getLayoutByName(getActivity(), "zsdk_auth_view"), null);
    }

    /**
     * Relies on the view field filled from createView; the close icon and the submit button both
     * send their clicks to this class's onClick.
     */
    @Override
    protected void bindData() {
        TextView titleText = (TextView) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_dialog_tv"));
        titleText.setText(getResString("zsdk_auth"));
        Button submitBtn = (Button) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_submit_btn"));
        nameEdit = (EditText) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_name_et"));
        idNumberEdit = (EditText) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_id_number_et"));

        clearInputs();

        ImageView closeIcon = (ImageView) view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_close_iv"));
        closeIcon.setImageResource(ResourceUtils.getDrawableByName(getActivity(), "zsdk_ic_close"));
        closeIcon.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    /**
     * After the base close handling, tells the listener that the auth view was left through a back
     * action, keyed view_auth.
     */
    @Override
    protected void onClose() {
        super.onClose();
        if (callback != null) {
            callback.onAction("view_auth", DialogManager.HANDLE_BACK);
        }
    }

    /**
     * Adapter over owner.accounts, read afresh on every call, so replacing that list and redrawing
     * refreshes the rows; getItem and getItemId return placeholders, so rows are resolved by
     * position.
     */
    private class AccountAdapter extends BaseAdapter {

        private Context context;
        final LoginView owner;

        AccountAdapter(Context context, LoginView owner) {
            this.context = context;
            this.owner = owner;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public int getCount() {
            // A null account list counts as empty.
            return owner.accounts == null ? 0 : owner.accounts.size();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * The first use of a row builds it in code: a 46dp RelativeLayout with 10dp and 15dp side
         * padding, a 24dp delete icon pinned right and centred vertically, and a full-width 15dp
         * dark name text. The holder stored as the tag lets recycled rows skip the build.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AccountViewHolder holder;
            if (convertView == null) {
                holder = new AccountViewHolder();
                RelativeLayout layout = new RelativeLayout(context);
                layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 46)));
                layout.setPadding(DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 15), 0);

                holder.deleteIcon = new ImageView(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 24));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.deleteIcon.setImageResource(ResourceUtils.getDrawableByName(context, "zsdk_ic_delete"));
                holder.deleteIcon.setLayoutParams(params);
                holder.nameText = new TextView(context);
                holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                holder.nameText.setTextColor(Color.argb(255, 20, 20, 20));
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 46));
                params2.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.nameText.setGravity(Gravity.CENTER_VERTICAL);
                holder.nameText.setLayoutParams(params2);

                layout.addView(holder.deleteIcon);
                layout.addView(holder.nameText);
                // A layout not yet attached to a window is its own root, so this returns the
                // layout itself.
                convertView = layout.getRootView();
                convertView.setTag(holder);
            } else {
                holder = (AccountViewHolder) convertView.getTag();
            }
            UserInfo userInfo = owner.accounts.get(position);
            if (userInfo != null) {
                holder.nameText.setText(userInfo.getUsername());
            }
            // A new listener is set on every bind, so the captured position matches the row now
            // shown.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("是否删除？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // isDestroyed exists only from API 17, so older devices dismiss
                            // without the lifecycle check; on newer ones a finishing or destroyed
                            // activity skips the dismiss.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();
                            }
                            // Deletes by the username at this row's position, then reloads the
                            // whole list from UserDao and redraws, so positions follow storage.
                            UserDao.getInstance(getActivity()).deleteUser(owner.accounts.get(position).getUsername());
                            owner.accounts = UserDao.getInstance(getActivity()).getAllUsers();
                            owner.showUserList();
                            // When accounts remain, the form is refilled from the first one, and
                            // cachedPassword and the password field get the same value (empty if
                            // it has none). When none remain, the list is hidden, dropdown mode
                            // ends, and the inputs and cache are cleared.
                            if (owner.accounts != null && owner.accounts.size() > 0) {
                                UserInfo userInfo = owner.accounts.get(0);
                                if (userInfo != null) {
                                    owner.usernameEt.setText(userInfo.getUsername());
                                    String password = userInfo.getPassword();
                                    owner.cachedPassword = StringUtils.isEmpty(password) ? "" : password;
                                    owner.passwordEt.setText(StringUtils.isEmpty(password) ? "" : password);
                                }
                            } else {
                                owner.userListRl.setVisibility(View.GONE);
                                owner.setDropdownMode(false);
                                owner.clearInputs();
                                owner.cachedPassword = "";
                            }
                        }
                    });
                    // Cancel only dismisses, under the same API 17 lifecycle check.
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.create().show();
                }
            });
            return convertView;
        }

        private class AccountViewHolder {
            TextView nameText;
            ImageView deleteIcon;
        }
    }
}
