package com.garmevex.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garmevex.sdklib.auth.SplashActivity;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class StartupTest extends SdkTestBase {

    @Test
    public void redirectDialogOpensTheNewAddressInsteadOfInit() {
        // The redirect is set before initSDK so that the server's first answer carries it; init's
        // callback must then never fire, which the final check confirms by code[0] still being 0.
        server.setRedirect("http://example.com/new-game", "请下载新版本");
        grantPermissions();
        int[] code = {0};
        ZSDK.getInstance().initSDK(activity, (c, msg) -> code[0] = c);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请下载新版本", Shadows.shadowOf(dialog).getMessage());
        // Confirming the dialog opens the new address in a view Intent and finishes the game
        // activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent browser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/new-game", browser.getDataString());
        assertTrue(activity.isFinishing());
        assertEquals(0, code[0]);
    }

    @Test
    public void offeredUpdateShowsTheUpdateDialog() {
        AppUpdateClient.setOfferedUpdate(null);
        ApkUpgradeInfo before = AppUpdateClient.getShownUpdate();
        // With no offer, init still returns 1 and the shown update stays whatever it was before,
        // compared by identity rather than equality.
        assertEquals(1, initSdk());
        assertSame(before, AppUpdateClient.getShownUpdate());

        ApkUpgradeInfo update = new ApkUpgradeInfo();
        AppUpdateClient.setOfferedUpdate(update);
        try {
            assertEquals(1, initSdk());
        } finally {
            AppUpdateClient.setOfferedUpdate(null);
        }
        assertSame(update, AppUpdateClient.getShownUpdate());
    }

    @Test
    public void splashHandsOver() {
        // No zsdk_splash_image.* asset here, so the splash hands over at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main-thread work queued during setup, so the handover has happened before the
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }
}
