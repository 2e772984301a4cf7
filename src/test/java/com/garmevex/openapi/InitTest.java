/*
 * Tests of the result code that initSDK gives the game. It is 1 on success, with version 4.0.3. It
 * is the server's own code when the server refuses, and 99 when the server is down. It is still 1
 * after the runtime permission request is denied.
 */
package com.garmevex.openapi;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.content.pm.PackageManager;

import org.junit.Test;

public class InitTest extends SdkTestBase {
    @Test
    public void initReachesTheGame() {
        assertEquals(1, initSdk());
        assertEquals("4.0.3", ZSDK.getInstance().getSDKVersion());
    }

    @Test
    public void serverDownOrRefusingIsPassedToTheGame() {
        server.setRefusal(5, "维护中");
        assertEquals(5, initSdk());
        server.stop();
        assertEquals(99, initSdk());
    }

    @Test
    public void deniedPermissionsStillInitialise() {
        final int[] code = {0};
        ZSDK.getInstance().initSDK(activity, (c, msg) -> code[0] = c);
        // Init shows a fragment with this tag to ask for permissions. The test delivers a denied
        // result straight to that fragment, rather than through the platform.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("zsdk_permission_fragment") != null);
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("zsdk_permission_fragment");
        dialog.onRequestPermissionsResult(0x5A01, new String[]{"android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> code[0] != 0);
        assertEquals(1, code[0]);
    }
}
