/*
 * Drives the account login dialog: it finds its views, fills the username and password from a
 * temporary registered user, from the saved user list or leaves them blank, then sends logins,
 * quick registrations and navigation requests. The field cachedPassword holds the value that
 * doLogin sends as the password. It is filled from a stored or temporary user, or from an MD5 of
 * the typed text. UserListAdapter reads the shared accounts list live, so code that replaces
 * accounts must call showUserList to refresh the dropdown. Quick registration continues through
 * finishQuickLogin, either directly or after a screenshot is saved.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.UserDao;
import com.garmevex.sdklib.comm.compat.DeviceCompat;
import com.garmevex.sdklib.comm.compat.file.FileCompat;
import com.garmevex.sdklib.common.api.AccountApi;
import com.garmevex.sdklib.common.api.InitConfig;
import com.garmevex.sdklib.common.download.AppManager;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.respinfo.QuickResp;
import com.garmevex.sdklib.utils.DensityUtils;
import com.garmevex.sdklib.utils.EncryptUtils;
import com.garmevex.sdklib.utils.FileUtils;
import com.garmevex.sdklib.utils.NetworkUtils;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.VerifyUtils;
import com.garmevex.sdklib.view.BaseDialogView;
import com.garmevex.sdklib.view.DialogManager;
import com.garmevex.sdklib.view.ViewListener;

import java.util.List;

/**
 *登录界面
 */
public class LoginView extends BaseDialogView<UserInfo> implements AdapterView.OnItemClickListener {
    EditText usernameEt;
    EditText passwordEt;
    /**
     * Shared with UserListAdapter, which reads it on every getCount and getView. It stays null
     * until loadSavedAccount or onClose loads users.
     */
    List<UserInfo> accounts;
    RelativeLayout userListRl;
    /**
     * Either a password taken from a saved or temporary user, or an MD5 built in doLogin. A
     * 32-character value is treated as already hashed.
     */
    String cachedPassword;
    private RelativeLayout passwordRl;
    private ImageView dropdownIv, closeIv;
    private TextView forgetPwdTv;
    private ListView userListView;
    private UserListAdapter listAdapter;
    private RelativeLayout otherAccountFooter;

    public LoginView(Activity act, ViewListener<UserInfo> callback) {
        super(act, callback);
    }

    @Override
    public void onClick(View v) {
        // View ids are looked up by resource name on every click, so each id string must exist in
        // the layout. An unmatched id does nothing beyond the base handling.
        super.onClick(v);
        final int id = v.getId();
        if (id == ResourceUtils.getIdByName(getActivity(), "zsdk_login_btn")) {
            //登 录
            doLogin();
        } else if (id == ResourceUtils.getIdByName(getActivity(), "zsdk_register_btn")) {
            //注册へ
            if (callback != null) {
                callback.onAction("view_login", DialogManager.HANDLE_REGISTER);
            }
        } else if (id == ResourceUtils.getIdByName(getActivity(), "zsdk_quick_register_btn")) {
            //一键注册
            quickRegister();
        } else if (id == ResourceUtils.getIdByName(getActivity(), "zsdk_forget_pwd_btn")) {
            //忘记密码へ
            if (callback != null) {
                callback.onAction("view_login", DialogManager.HANDLE_VERIFY_CHANGE);
            }
        } else if (id == ResourceUtils.getIdByName(getActivity(), "zsdk_down_iv")) {
            //下拉按钮
            if (userListRl.getVisibility() == View.GONE) {
                // Opening the list also refreshes the adapter, so a changed accounts list shows up
                // here.
                userListRl.setVisibility(View.VISIBLE);
                showUserList();
            } else {
                userListRl.setVisibility(View.GONE);
            }
        } else if (id == ResourceUtils.getIdByName(getActivity(), "zsdk_list_rl")) {
            //点击空白处,隐藏列表
            if (userListRl.getVisibility() == View.VISIBLE) {
                userListRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //选中列表项
        if (accounts != null && accounts.size() > 0) {
            // Both fields are cleared before refilling, so an empty password from the chosen user
            // never leaves the previous password behind.
            clearInputs();
            userListRl.setVisibility(View.GONE);
            UserInfo user = accounts.get(position);
            if (user != null) {
                usernameEt.setText(user.getUsername());
                final String tPwd = user.getPassword();
                // A null or empty stored password becomes "", so doLogin treats it as not hashed
                // and reads the password field.
                cachedPassword = StringUtils.isEmpty(tPwd) ? "" : tPwd;
                passwordEt.setText(StringUtils.isEmpty(tPwd) ? "" : tPwd);
            }
        }
    }

    private void quickRegister() {
        // Without a network a toast is shown and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getResString("zsdk_net_error"));
            return;
        }
        final String md5 = DeviceCompat.getDeviceIdMD5(getActivity());
        // The signature is computed from the MD5 of the device id. The callback keeps this view so
        // the response can reach finishQuickLogin or showQuickRegisterScreenshot.
        String deviceSign = AppManager.getInstance().computeDeviceSign(getActivity(), md5);

        AccountApi.get().quickRegister(deviceSign, new QuickRegisterCallback(this));
    }

    final void clearInputs() {
        passwordEt.setText("");
        usernameEt.setText("");
    }

    final void showUserList() {
        // The first call creates and attaches the adapter. Later calls only refresh it and scroll
        // back to the first row when rows exist.
        if (listAdapter == null) {
            listAdapter = new UserListAdapter(getActivity());
            userListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
            if (listAdapter.getCount() > 0) {
                userListView.setSelection(0);
            }
        }
    }

    private void addOtherAccountFooter() {
        // Built only once per view. The footer must be added while no adapter is set, which
        // bindData ensures by calling this before showUserList can run.
        if (otherAccountFooter == null) {
            otherAccountFooter = new RelativeLayout(getActivity());
            // A 46 dp row with centred orange text. Its clicks go to ClearInputClickListener
            // rather than onItemClick.
            otherAccountFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 46)));

            final TextView nameView = new TextView(getActivity());
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            nameView.setTextColor(Color.argb(255, 235, 149, 0));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            nameView.setGravity(Gravity.CENTER);
            nameView.setLayoutParams(layoutParams);
            nameView.setText(getResString("zsdk_login_other_account"));
            otherAccountFooter.addView(nameView);
            if (userListView.getFooterViewsCount() > 0) {
                userListView.removeFooterView(otherAccountFooter);
            }
            userListView.addFooterView(otherAccountFooter);

            otherAccountFooter.setOnClickListener(new ClearInputClickListener(this));
        }
    }

    /**
     * Static entry point that forwards to finishQuickLogin on the given view.
     */
    static void accessFinishQuickLogin(LoginView loginView, QuickResp.QuickData data) {
        loginView.finishQuickLogin(data);
    }

    @Override
    protected View createView() {
        View view = View.inflate(getActivity(), ResourceUtils.getLayoutByName(getActivity(), "zsdk_login_view"), null);
        return view;
    }

    private void loadSavedAccount() {
        cachedPassword = "";
        // Checked in priority order: a just-registered temporary user first, then a first login,
        // then the saved user list. Only the last branch, with a non-null first user, turns on
        // dropdown mode.
        if (SDKLibBridge.get().isRegisterLogin()) {
            //注册默认登录,获得刚注册的临时用户
            setDropdownMode(false);
            final UserInfo tempUser = SDKLibBridge.get().getTempRegisterUser();
            if (tempUser != null) {
                usernameEt.setText(tempUser.getUsername());
                cachedPassword = tempUser.getPassword();
                passwordEt.setText(tempUser.getPassword());
            }
        } else if (SDKLibBridge.get().isFirstLogin()) {
            //首次登录
            setDropdownMode(false);
            clearInputs();
        } else {
            //正式登录,显示已经保存的用户列表
            accounts = UserDao.getInstance(getActivity()).getAllUsers();
            if (accounts != null && accounts.size() > 0) {
                UserInfo user = accounts.get(0);
                if (user != null) {
                    usernameEt.setText(user.getUsername());
                    final String tPwd = user.getPassword();
                    cachedPassword = StringUtils.isEmpty(tPwd) ? "" : tPwd;
                    passwordEt.setText(StringUtils.isEmpty(tPwd) ? "" : tPwd);
                    setDropdownMode(true);
                    return;
                }
            }

            // Reached when no users are saved or the first entry is null.
            setDropdownMode(false);
            clearInputs();
        }
    }

    private void doLogin() {
        final String username = usernameEt.getText().toString().trim();
        // A 32-character cache means a saved or selected user's stored value, for example a hash
        // from an earlier login. It is sent as is, and only the username is validated.
        if (!StringUtils.isEmpty(cachedPassword) && cachedPassword.length() == 32) {
            //自动登录或已经选择了用户
            if (!VerifyUtils.verifyInputText(getActivity(), new EditText[]{usernameEt})) {
                return;
            }
        } else {
            //手动点击的登录
            cachedPassword = EncryptUtils.md5Encryption(passwordEt.getText().toString().trim() + "PASSWORD_SALT");
            if (!VerifyUtils.verifyInputText(getActivity(), new EditText[]{usernameEt, passwordEt})) {
                return;
            }
        }

        // Builds "a=<username>&p=<cachedPassword>". For example, user "bob" gives "a=bob&p="
        // followed by the 32-character hash.
        StringBuilder param = new StringBuilder().append("a=").append(username).append("&p=").append(cachedPassword);
        SDKBridge.get().commLogin(getActivity(), param, new LoginCallback(this, getActivity(), username));
    }

    @Override
    protected void bindData() {
        closed = true;
        TextView dlgTileView = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_dialog_tv"));
        dlgTileView.setText(getResString("zsdk_account_login"));
        Button loginBtn = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_login_btn"));
        Button registerBtn = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_register_btn"));
        Button quickRegisterBtn = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_quick_register_btn"));
        userListRl = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_list_rl"));
        forgetPwdTv = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_forget_pwd_btn"));

        //获取公告信息
        TextView noticeTv = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_notice_tv"));
        final String noticeCon = InitConfig.getInstance().getNotice();
        // A null or empty notice from InitConfig is shown as an empty text.
        noticeTv.setText(StringUtils.isEmpty(noticeCon) ? "" : noticeCon);

        userListView = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_user_list"));
        // Must come before any setAdapter call, because the footer has to be attached first.
        addOtherAccountFooter();

        passwordRl = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_password_et_rl"));
        dropdownIv = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_down_iv"));
        closeIv = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_close_iv"));
        usernameEt = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_username_et"));
        passwordEt = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_password_et"));

        // Runs only after every view is found, since setDropdownMode and clearInputs use
        // dropdownIv, closeIv and both text fields. loadSavedAccount may then override these
        // defaults.
        clearInputs();
        setDropdownMode(false);
        loadSavedAccount();
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        quickRegisterBtn.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        dropdownIv.setOnClickListener(this);
        userListRl.setOnClickListener(this);
        userListView.setOnItemClickListener(this);
        // The username field gets PasswordTextWatcher and the password field gets
        // PhoneTextWatcher. Both receive this view.
        usernameEt.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEt.addTextChangedListener(new PhoneTextWatcher(this));
    }

    /**
     * Static entry point that forwards to showQuickRegisterScreenshot.
     */
    static void accessShowQuickRegisterScreenshot(LoginView loginView, QuickResp.QuickData data) {
        loginView.showQuickRegisterScreenshot(data);
    }

    void setDropdownMode(boolean isDropdown) {
        // The dropdown arrow and the close icon are never visible together. The arrow's visibility
        // is what onClose checks to tell the modes apart.
        dropdownIv.setVisibility(isDropdown ? View.VISIBLE : View.GONE);
        closeIv.setVisibility(isDropdown ? View.GONE : View.VISIBLE);
        if (!isDropdown) {
            //显示键盘
            usernameEt.requestFocus();
        }
    }

    /**
     * Static entry point that forwards to setDropdownMode.
     */
    static void accessSetDropdownMode(LoginView loginView, boolean isDropdown) {
        loginView.setDropdownMode(isDropdown);
    }

    @Override
    protected int getWidthDp() {
        // The dialog width in dp that the base dialog uses.
        return 300;
    }

    @Override
    protected void onClose() {
        super.onClose();
        // A hidden arrow means the dialog was not in dropdown mode. If users are now saved, the
        // first one is restored and dropdown mode is turned on.
        if (dropdownIv.getVisibility() == View.GONE) {
            //有可以选择的用户,恢复使用最后一个选中的用户
            accounts = UserDao.getInstance(getActivity()).getAllUsers();
            if (accounts != null && accounts.size() != 0) {
                setDropdownMode(true);
                UserInfo user = accounts.get(0);
                if (user != null) {
                    usernameEt.setText(user.getUsername());
                    cachedPassword = user.getPassword();
                    passwordEt.setText(user.getPassword());
                }
            }
        }
    }

    /**
     * 选择一键登录按钮后操作
     */
    void finishQuickLogin(QuickResp.QuickData data) {
        final UserInfo quickUser = new UserInfo(data.getAccount(), data.getPassword(), data.getUid(), data.getToken());
        // Any row with the same username is deleted first, so the insert replaces it with the new
        // password, uid and token.
        if (UserDao.getInstance(getActivity()).hasUser(quickUser.getUsername())) {
            UserDao.getInstance(getActivity()).deleteUser(quickUser.getUsername());
        }
        // The user is stored before the password is blanked below, so the saved row keeps the
        // password while the access object does not.
        UserDao.getInstance(getActivity()).insertUser(quickUser);

        final AuthAccessToken access = SDKBridge.get().getAccess();
        // Only a floating value of exactly 1 enables the floating display.
        SDKBridge.get().setFloatingShow(data.getFloating() == 1);

        // Without an access object, the login flags and the temporary user stay unchanged. The
        // success callback still runs.
        if (access != null) {
            access.setLogged(true);
            SDKLibBridge.get().setIsFirstLogin(false);
            SDKLibBridge.get().setIsRegisterLogin(false);
            SDKLibBridge.get().setTempRegisterUser(null);
            quickUser.setPassword("");
            access.setUserInfo(quickUser);
        }
        //一键登录成功
        callback.onSuccess("view_quick_login", quickUser);
    }

    /**
     * 保存一键登录截屏图片
     */
    void showQuickRegisterScreenshot(QuickResp.QuickData data) {
        usernameEt.setText(data.getAccount());
        // Switching to plain text input makes the original password readable in the screenshot
        // taken next.
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT);
        passwordEt.setText(data.getOrigin());
        final Bitmap bitmap = FileUtils.screenshotsView(view);
        // If capture fails, no image is saved and the login goes on at once.
        if (bitmap != null) {
            //保存图片
            final String fileName = "ZSDK_" + data.getAccount() + ".png";
            saveScreenshot(getActivity(), fileName, bitmap, data);
        } else {
            //继续一键登录流程
            finishQuickLogin(data);
        }
    }

    private void saveScreenshot(Context context, String photoName, Bitmap photoBitmap, final QuickResp.QuickData data) {
        final String title = "sdk一键注册截图";
        //保存图片
        FileCompat.saveImage(context, photoBitmap, photoName, title, new ImageSaveCallback(this, data));
    }

    /**
     * Lists the saved users from the enclosing accounts field. Rows are read by position from
     * accounts, not through getItem or getItemId.
     */
    class UserListAdapter extends BaseAdapter {
        final LoginView owner = LoginView.this;
        private Context context;

        UserListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return accounts == null ? 0 : accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are built in code: 46 dp tall, with a 24 dp delete icon on the right and
            // the username filling the rest. The holder is kept in the row's tag for reuse.
            ViewHolder holder = null;
            View v = null;
            if (convertView == null) {
                holder = new ViewHolder();
                RelativeLayout baseUserView = new RelativeLayout(context);
                baseUserView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 46)));
                baseUserView.setPadding(DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 15), 0);
                holder.deleteIv = new ImageView(context);
                RelativeLayout.LayoutParams deleteLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 24));
                deleteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                deleteLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.deleteIv.setImageResource(ResourceUtils.getDrawableByName(context, "zsdk_ic_delete"));
                holder.deleteIv.setLayoutParams(deleteLayoutParams);
                holder.nameView = new TextView(context);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                holder.nameView.setTextColor(Color.argb(255, 20, 20, 20));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 46));
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.nameView.setGravity(Gravity.CENTER_VERTICAL);
                holder.nameView.setLayoutParams(layoutParams);

                baseUserView.addView(holder.deleteIv);
                baseUserView.addView(holder.nameView);
                // The new row has no parent yet, so getRootView returns the row itself.
                v = baseUserView.getRootView();
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            UserInfo user = accounts.get(position);
            if (user != null) {
                holder.nameView.setText(user.getUsername());
            }
            // A new listener is set on every bind, so a recycled row deletes by its current
            // position, not the position it was created for.
            holder.deleteIv.setOnClickListener(new DeleteClickListener(UserListAdapter.this, position));
            return v;
        }

        private class ViewHolder {
            TextView nameView;
            ImageView deleteIv;
        }
    }
}
