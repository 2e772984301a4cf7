package com.garmevex.sdklib.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevex.openapi.ZSDK;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.EncryptUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import app.database.UserDao;

/** The account screens of AuthActivity against the stand-in server. */
public class AccountScreensTest extends AuthScreens {

    /**
     * Same salted MD5 that existingAccount posts, so the tests can compare it with what the SDK
     * stores locally and what it puts in the password field.
     */
    private static String hash(String password) {
        return EncryptUtils.md5Encryption(password + "PASSWORD_SALT");
    }

    /**
     * Assumes at least one event was recorded; on an empty list, get(-1) throws.
     */
    private String lastEvent() {
        return events.get(events.size() - 1);
    }

    @Test
    public void accountLoginSavesTheAccountAndHandsTheGameItsLogin() throws Exception {
        initSdk();
        existingAccount("user01", "secret1");
        openLogin();
        assertEquals(string("zsdk_account_login"), text("zsdk_dialog_tv"));
        type("zsdk_username_et", "user01");
        type("zsdk_password_et", "wrong12");
        tap("zsdk_login_btn");
        // A wrong password leaves the activity open with the server's error toast, so the right
        // password can be typed into the same form.
        waitForToast("账号或密码错误");

        type("zsdk_password_et", "secret1");
        tap("zsdk_login_btn");
        waitFor(() -> auth.isFinishing());
        AuthAccessToken access = SDKBridge.get().getAccess();
        assertTrue(access.isLogged());
        assertEquals("login " + access.getLoginUid(), lastEvent());
        // The database is new for each test, so index 0 is the one account this login saved,
        // stored with its hash rather than the plain password.
        UserInfo saved = UserDao.getInstance(auth).getAllUsers().get(0);
        assertEquals("user01", saved.getUsername());
        assertEquals(hash("secret1"), saved.getPassword());
    }

    @Test
    public void aLoginThatNeedsTheRealNameAsksForItFirst() throws Exception {
        initSdk();
        // These login flags make the login answer require the real-name screen, which the test
        // waits for before the callback can fire.
        server.setLoginFlags(1, 0, 1);
        existingAccount("user02", "secret2");
        openLogin();
        type("zsdk_username_et", "user02");
        type("zsdk_password_et", "secret2");
        tap("zsdk_login_btn");
        waitForScreen("zsdk_id_number_et");
        type("zsdk_name_et", "李四");
        type("zsdk_id_number_et", "11010519491231002X"); // the check digit is X
        tap("zsdk_submit_btn");
        waitFor(() -> auth.isFinishing());
        assertEquals("login " + SDKBridge.get().getAccess().getLoginUid(), lastEvent());
    }

    /**
     * Tapping the down arrow makes the saved-account panel visible; the visibility check fails the
     * test if it stays hidden.
     */
    private ListView accountList() {
        tap("zsdk_down_iv");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, find("zsdk_list_rl").getVisibility());
        return find("zsdk_user_list");
    }

    /**
     * Each row keeps the account name in its second child view.
     */
    private static String row(ListView list, int i) {
        return ((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getText().toString();
    }

    @Test
    public void savedAccountsAreListedNewestFirstAndPickedDeletedOrCleared() throws Exception {
        initSdk();
        existingAccount("user03", "secret3");
        // user03 is inserted before ghost03, so newest-first puts ghost03 in row 0 and in the
        // username field.
        UserDao.getInstance(activity).insertUser(new UserInfo("user03", hash("secret3")));
        UserDao.getInstance(activity).insertUser(new UserInfo("ghost03", hash("ghost33")));
        openLogin();
        assertEquals("ghost03", text("zsdk_username_et"));
        ListView list = accountList();
        assertEquals("ghost03 user03", row(list, 0) + " " + row(list, 1));
        // The row after the two saved accounts empties both fields instead of picking an account.
        list.getChildAt(2).performClick();
        assertEquals("", text("zsdk_username_et") + text("zsdk_password_et"));
        // Closing the panel brings the newest account back into the username field.
        tap("zsdk_close_iv");
        assertEquals("ghost03", text("zsdk_username_et"));

        list = accountList();
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("zsdk_delete_or_not"), Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After confirming, only user03 is left in the database and it moves up to row 0 of the
        // same list view.
        assertEquals(1, UserDao.getInstance(auth).getAllUsers().size());
        assertEquals("user03", row(list, 0));

        // Picking a row fills in the stored hash as the password, and that login is accepted,
        // since the login screen sends this hash as it stands.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("user03", text("zsdk_username_et"));
        assertEquals(hash("secret3"), text("zsdk_password_et"));
        tap("zsdk_login_btn");
        waitFor(() -> auth.isFinishing());
        assertEquals("login " + SDKBridge.get().getAccess().getLoginUid(), lastEvent());
    }

    @Test
    public void registerKeepsTheFormOverTheTermsAndLogsInTheNewAccount() {
        initSdk();
        openLogin();
        tap("zsdk_register_btn");
        waitForScreen("zsdk_password_again_et");
        // An empty form is refused with a toast before any request, then mismatched passwords are
        // refused as well.
        tap("zsdk_register_btn");
        waitForToast(string("zsdk_content_not_empty"));
        type("zsdk_username_et", "newbie01");
        type("zsdk_password_et", "abc123");
        type("zsdk_password_again_et", "abc124");
        tap("zsdk_register_btn");
        waitForToast(string("zsdk_two_input_pwd_error"));

        // The terms page loads the server's /terms URL, and closing it returns to the register
        // form with the typed values kept, including the mismatched confirmation.
        tap("zsdk_terms_btn");
        WebView terms = find("zsdk_terms_wv");
        assertEquals(server.url("/terms"), Shadows.shadowOf(terms).getLastLoadedUrl());
        tap("zsdk_close_iv");
        assertEquals("newbie01", text("zsdk_username_et"));
        assertEquals("abc124", text("zsdk_password_again_et"));

        type("zsdk_password_again_et", "abc123");
        tap("zsdk_register_btn");
        waitForToast(string("zsdk_register_success"));
        // A successful register returns to the login screen with the new account's name already
        // filled in.
        waitForScreen("zsdk_login_btn");
        assertEquals("newbie01", text("zsdk_username_et"));
        tap("zsdk_login_btn");
        waitFor(() -> auth.isFinishing());
        assertEquals("login " + SDKBridge.get().getAccess().getLoginUid(), lastEvent());

        // After logout, a plain login with the new account's password must work too, giving
        // exactly two login events.
        ZSDK.getInstance().logout(activity);
        login("newbie01", "abc123");
        assertEquals("login " + SDKBridge.get().getAccess().getLoginUid(), lastEvent());
        assertEquals(2, events.stream().filter(e -> e.startsWith("login ")).count());
    }

    @Test
    public void quickRegisterShowsAndSavesTheAccountThenLogsIn() {
        initSdk();
        openLogin();
        // The gallery: the image FileCompat inserts into MediaStore is written here.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Registers a stream for the first image row in MediaStore, so the account image the SDK
        // saves lands in this buffer instead of being lost.
        Shadows.shadowOf(auth.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        tap("zsdk_quick_register_btn");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && Shadows.shadowOf(ShadowAlertDialog
                .getLatestAlertDialog()).getMessage().toString().startsWith(string("zsdk_save_account_pwd")));
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        // The generated account and plain password are read from the form before confirming,
        // because the dialog closes the screen.
        String account = text("zsdk_username_et");
        String plain = text("zsdk_password_et");
        // A non-empty buffer shows that the image was written before the dialog appeared.
        assertTrue(gallery.size() > 0);
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> auth.isFinishing());
        assertEquals("login " + SDKBridge.get().getAccess().getLoginUid(), lastEvent());
        assertEquals(account, UserDao.getInstance(auth).getAllUsers().get(0).getUsername());

        // Logging in again with the shown plain password proves the generated credentials are
        // real, giving two login events.
        login(account, plain);
        assertEquals(2, events.stream().filter(e -> e.startsWith("login ")).count());
    }

    @Test
    public void aForgottenPasswordIsReplacedAfterTheSmsCode() throws Exception {
        initSdk();
        existingAccount("forget01", "oldpw1");
        UserDao.getInstance(activity).insertUser(new UserInfo("forget01", hash("oldpw1")));
        openLogin();
        tap("zsdk_forget_pwd_btn");
        waitForScreen("zsdk_account_et");
        tap("zsdk_get_code_tv");
        // Asking for a code with an empty account is refused locally; once the account is typed,
        // the server records a code the test can read.
        waitForToast(string("zsdk_content_not_empty"));
        type("zsdk_account_et", "forget01");
        tap("zsdk_get_code_tv");
        waitFor(() -> server.smsCode("forget01") != null);
        String code = server.smsCode("forget01");
        // Resetting first lets the next assertion read the toast of this tap without waiting,
        // because the empty-code check runs synchronously.
        ShadowToast.reset();
        tap("zsdk_verify_btn");
        assertEquals(string("zsdk_content_not_empty"), ShadowToast.getTextOfLatestToast());
        // Picks a wrong code that is sure to differ: "100001" when the real code is "100000",
        // otherwise "100000".
        type("zsdk_code_et", code.equals("100000") ? "100001" : "100000");
        tap("zsdk_verify_btn");
        waitForToast("验证码错误");
        type("zsdk_code_et", code);
        tap("zsdk_verify_btn");
        waitForToast(string("zsdk_verify_success"));

        waitForScreen("zsdk_new_pwd_et");
        type("zsdk_new_pwd_et", "newpw1");
        type("zsdk_submit_new_pwd_et", "newpw2");
        tap("zsdk_change_btn");
        waitForToast(string("zsdk_two_input_pwd_error"));
        type("zsdk_submit_new_pwd_et", "newpw1");
        tap("zsdk_change_btn");
        waitForToast(string("zsdk_pwd_change_success"));
        waitForScreen("zsdk_login_btn");
        // Changing the password clears the hash saved locally for the account to an empty string.
        assertEquals("", UserDao.getInstance(auth).getAllUsers().get(0).getPassword());

        type("zsdk_username_et", "forget01");
        type("zsdk_password_et", "oldpw1");
        tap("zsdk_login_btn");
        // The old password is now rejected by the server, and only the new one logs in.
        waitForToast("账号或密码错误");
        type("zsdk_password_et", "newpw1");
        tap("zsdk_login_btn");
        waitFor(() -> auth.isFinishing());
        assertEquals("login " + SDKBridge.get().getAccess().getLoginUid(), lastEvent());
    }
}
