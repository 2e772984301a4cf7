package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.TextView;

import app.database.UserDao;

import com.garmevex.openapi.SdkTestBase;
import com.garmevex.sdklib.utils.EncryptUtils;
import com.garmevex.sdklib.utils.ResourceUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plays the user on the AuthActivity screens: views by their names, typing and tapping. */
public abstract class AuthScreens extends SdkTestBase {
    protected AuthActivity auth;

    @Before
    public void freshSdkState() throws Exception {
        // The SDK's statics outlive a test: a new UserDao opens this test's own database.
        Field dao = UserDao.class.getDeclaredField("instance");
        Field helper = UserDao.class.getDeclaredField("helper");
        dao.setAccessible(true);
        helper.setAccessible(true);
        // The previous helper is closed before the instance is dropped, so the earlier test's
        // connection does not stay open.
        if (dao.get(null) != null) {
            ((SQLiteOpenHelper) helper.get(dao.get(null))).close();
        }
        dao.set(null, null);
        // These statics would otherwise carry a first-login flag, a register login or a pending
        // order over from an earlier test.
        SDKLibBridge.get().setIsFirstLogin(false);
        SDKLibBridge.get().setIsRegisterLogin(false);
        SDKLibBridge.get().setTempRegisterUser(null);
        AuthActivity.mOrderReq = null;
    }

    /** An account the user made earlier, with the hash the login screen sends for this password. */
    protected void existingAccount(String name, String password) throws Exception {
        // Registers straight over HTTP, without the screens. The server stores the hash, so the
        // login screen has to send the same hash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url("/api/register")).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("account=" + name + "&password=" + EncryptUtils.md5Encryption(password + "PASSWORD_SALT")).getBytes());
        }
        // Reading the response is what sends the request; closing it releases the connection.
        c.getInputStream().close();
    }

    protected AuthActivity open(Intent intent) {
        auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        return auth;
    }

    protected AuthActivity openLogin() {
        return open(new Intent(activity, AuthActivity.class));
    }

    /** Account login on the login screen; waits for the game's login callback. */
    protected void login(String name, String password) {
        openLogin();
        type("zsdk_username_et", name);
        type("zsdk_password_et", password);
        tap("zsdk_login_btn");
        waitFor(() -> auth.isFinishing());
    }

    /** The next Intent the game's activity started for this class (others are skipped). */
    protected Intent started(Activity from, Class<?> target) {
        Intent[] found = {null};
        waitFor(() -> {
            Intent i = Shadows.shadowOf(from).getNextStartedActivity();
            // Intents for other classes, or with no component, are taken off the queue and
            // dropped.
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The view of that name on the screen now shown, or null. */
    protected <V extends View> V find(String id) {
        // findViewById gives null when the shown screen lacks this id, and waitForScreen relies on
        // that.
        return auth.findViewById(ResourceUtils.getIdByName(auth, id));
    }

    protected void waitForScreen(String id) {
        waitFor(() -> find(id) != null);
    }

    /**
     * Throws if the view is absent, so callers wait for the screen first.
     */
    protected void type(String id, String text) {
        ((TextView) find(id)).setText(text);
    }

    protected void tap(String id) {
        find(id).performClick();
    }

    protected String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    protected String string(String name) {
        return auth.getString(ResourceUtils.getStringByName(auth, name));
    }

    protected void waitForToast(String text) {
        // Only the latest toast counts, so an identical earlier toast passes at once. Tests reset
        // ShadowToast when a repeat must be seen.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
