package com.garmevex.openapi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.garmevex.sdklib.open.IZSDKCallback;
import com.garmevex.sdklib.open.respinfo.UserResp;
import com.garmevex.stub.BackendServer;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game that embeds the SDK: a plain Activity, the stand-in backend on the port that
 * assets/zsdk_config.xml names, and a callback that records what the SDK hands the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected BackendServer server;
    protected Activity activity;
    /**
     * Each callback adds one line here; tests read the last entry or count the entries that start
     * with "login ".
     */
    protected final List<String> events = new ArrayList<>();

    protected final IZSDKCallback gameCallback = new IZSDKCallback() {
        @Override
        public void onLoginSuccess(UserResp resp) { events.add("login " + resp.getUid()); }

        @Override
        public void onLoginFailure(int code, String msg) { events.add("loginFailure " + code + " " + msg); }

        @Override
        public void onLogout() { events.add("logout"); }

        @Override
        public void onPayResponse() { events.add("paid"); }

        @Override
        public void onPayFailure(int code, String msg) { events.add("payFailure " + code + " " + msg); }
    };

    @Before
    public void startServerAndGame() throws Exception {
        // The port is the backend.port system property when it is set, else DEFAULT_PORT. It has
        // to match the port the SDK's config names, or init reaches no server.
        server = new BackendServer(Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT)).start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        // ZSDK.getInstance() is shared by every test, so it is told this activity is gone before
        // the next test builds another.
        ZSDK.getInstance().onDestroy(activity);
        server.stop();
    }

    protected void grantPermissions() {
        Shadows.shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** initSDK as a game calls it, with permissions granted; returns the init code. */
    protected int initSdk() {
        grantPermissions();
        // 0 means "no answer yet" to the wait below, so an init result of 0 could never end it and
        // would time out.
        final int[] code = {0};
        ZSDK.getInstance().setZSDKCallback(gameCallback);
        ZSDK.getInstance().initSDK(activity, (c, msg) -> code[0] = c);
        waitFor(() -> code[0] != 0);
        return code[0];
    }

    /** Plays the Huawei sign-in screen: the user signs in with this account. */
    protected void signIn(String account) {
        ZSDK.getInstance().login(activity);
        // login starts the sign-in screen for a result. Its request code goes back unchanged so
        // the SDK matches the result to its own request.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent();
        result.putExtra(HuaweiIdAuthManager.EXTRA_ACCOUNT, account);
        ZSDK.getInstance().onActivityResult(activity, started.requestCode, Activity.RESULT_OK, result);
    }

    /** Runs the main looper until the condition holds (requests answer on worker threads). */
    protected static void waitFor(java.util.function.BooleanSupplier condition) {
        // Gives up after 15 s with an AssertionError instead of hanging the run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling lets callbacks that workers posted to the main looper run; the 10 ms sleep
            // gives the workers time to progress.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted together with the result also
        // runs before the test checks.
        ShadowLooper.idleMainLooper();
    }
}
