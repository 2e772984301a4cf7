package com.garmevex.example;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garmevex.stub.BackendServer;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the example game on Robolectric with the stand-in backend and plays the user's part:
 * signs in on the Huawei screen, leaves the cashier unpaid, logs out, confirms the exit dialog.
 * Run: mvn -B -ntp -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleMain {
    private ExampleActivity game;

    @Test
    public void play() throws Exception {
        // The server starts before the Activity so the init request from onCreate has somewhere to
        // go. The finally block stops it even if the run throws.
        BackendServer server = new BackendServer(BackendServer.DEFAULT_PORT).start();
        try {
            ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class);
            // The permissions are granted before setup() runs onCreate and initSDK.
            Shadows.shadowOf(controller.get().getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            game = controller.setup().get();
            settle();

            ExampleActivity.print("login as huawei player 'player-7'");
            game.login();
            // The Huawei sign-in screen is answered with an account extra.
            answer(HuaweiIdAuthManager.EXTRA_ACCOUNT, "player-7");
            game.enterGame();

            ExampleActivity.print("buy 60钻石 for 6.00; the cashier is closed unpaid");
            game.buy();
            // No extra is passed, so the cashier comes back without payment data.
            answer(null, null);

            game.logout();
            settle();

            game.exit();
            settle();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // The button is clicked only if the SDK showed a dialog.
            if (dialog != null) {
                ExampleActivity.print("exit dialog: confirm");
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            settle();
            // These calls drive the rest of the lifecycle so the SDK's pause, stop and destroy
            // forwards run.
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /** Plays the screen the SDK started for a result: hands the started Intent back, with an extra. */
    private void answer(String extra, String value) throws InterruptedException {
        settle();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(game).getNextStartedActivityForResult();
        // If no screen was started for a result, there is nothing to answer.
        if (started == null) {
            return;
        }
        // The result is a copy of the started Intent, so its extras come back too.
        Intent result = new Intent(started.intent);
        if (extra != null) {
            result.putExtra(extra, value);
        }
        game.onActivityResult(started.requestCode, android.app.Activity.RESULT_OK, result);
        settle();
    }

    /** Lets the SDK's requests to the stand-in backend come back to the main thread. */
    private static void settle() throws InterruptedException {
        // 100 rounds of 20 ms give about 2 seconds. The main looper is drained each round so
        // responses posted from other threads get run.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
