/*
 * Robolectric tests of the SDK's exit flow and teardown. Each test inits the SDK, opens the
 * confirmation dialog through onExit, and then presses or cancels it. The checks cover which exit
 * callback the game received and whether the login state and the bridge's access were cleared.
 * They also cover whether the SDK's service was stopped and whether the floating ball was hidden
 * and shown again. A last test checks that onDestroy clears state and makes later calls do
 * nothing.
 */
package com.garmevex.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.garmevex.sdklib.open.IZSDKApi;
import com.garmevex.sdklib.open.IZSDKExitCallback;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.ZSDKService;
import com.garmevex.sdklib.view.FloatingTest;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExitTest extends SdkTestBase {
    /**
     * Records each exit callback in call order, so one list comparison checks both which callbacks
     * ran and how often.
     */
    private final List<String> exits = new ArrayList<>();
    private final IZSDKExitCallback exitCallback = new IZSDKExitCallback() {
        @Override
        public void onExit() { exits.add("onExit"); }

        @Override
        public void onCancel() { exits.add("onCancel"); }
    };

    /** The game's exit button: the SDK asks first. */
    private AlertDialog exitDialog() {
        ZSDK.getInstance().onExit(activity, exitCallback);
        // The dialog is taken from Robolectric's record of the latest shown dialog, and it must be
        // visible with the confirmation message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定要退出游戏吗？", Shadows.shadowOf(dialog).getMessage());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // A click may post work to the main looper, and idling the looper runs that work before
        // the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void confirmStopsTheServiceAndEndsTheSdk() {
        assertEquals(1, initSdk());
        IZSDKApi sdk = ZSDK.getInstance();
        // The platform lists the service initSDK started as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, ZSDKService.class);
        Shadows.shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        press(exitDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("onExit"), exits);
        assertNull(SDKBridge.get().getAccess());
        assertNull(sdk.getAuth());
        Intent[] stopped = new Intent[1];
        // The array lets the lambda keep the stopped Intent, since captured locals must be
        // effectively final. waitFor polls until a stopped service is recorded.
        waitFor(() -> (stopped[0] = Shadows.shadowOf(activity).getNextStoppedService()) != null);
        assertEquals(ZSDKService.class.getName(), stopped[0].getComponent().getClassName());
    }

    @Test
    public void cancelKeepsTheGame() {
        assertEquals(1, initSdk());
        press(exitDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Collections.singletonList("onCancel"), exits);
        // Cancelling leaves the login state in place.
        assertNotNull(ZSDK.getInstance().getAuth());
    }

    @Test
    public void dismissedDialogBringsTheBallBack() {
        server.setLoginFlags(1, 0, 0);
        assertEquals(1, initSdk());
        signIn("exit@example.com");
        waitFor(() -> !events.isEmpty());
        ZSDK.getInstance().onResume(activity);
        assertNotNull(FloatingTest.ball(activity));

        AlertDialog dialog = exitDialog();
        // The ball is removed while the dialog is open. Cancelling the dialog brings the ball back
        // without any exit callback.
        assertNull(FloatingTest.ball(activity));
        dialog.cancel(); // the back key
        assertTrue(exits.isEmpty());
        assertNotNull(FloatingTest.ball(activity));
        ZSDK.getInstance().onPause(activity);
    }

    @Test
    public void destroyRecyclesAndLaterCallsDoNothing() {
        assertEquals(1, initSdk());
        signIn("destroy@example.com");
        waitFor(() -> !events.isEmpty());
        IZSDKApi sdk = ZSDK.getInstance();
        sdk.onDestroy(activity);
        assertNull(SDKBridge.get().getAccess());
        assertNull(sdk.getAuth());
        // After destroy the version is empty and login starts no activity. The started-activity
        // queue is cleared first, so only an activity started by this login would show up.
        assertEquals("", sdk.getSDKVersion());
        Shadows.shadowOf(activity).clearNextStartedActivities();
        sdk.login(activity);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
