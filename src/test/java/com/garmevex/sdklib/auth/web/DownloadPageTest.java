/*
 * Tests the download bridge of the personal-centre web page in CommonActivity. openPage inits the
 * SDK, opens page type 2 on the server's /center URL and takes the page's "android" JavaScript
 * interface. download calls the bridge, confirms the mobile-data dialog and runs the service
 * starts through ServicePlayer, because Robolectric does not run services itself. Progress is read
 * back from the javascript: URLs the SDK loads into the page, and the file from the SDK's download
 * directory.
 */
package com.garmevex.sdklib.auth.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garmevex.openapi.SdkTestBase;
import com.garmevex.openapi.ServicePlayer;
import com.garmevex.sdklib.auth.CommonActivity;
import com.garmevex.sdklib.comm.constant.FileConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

public class DownloadPageTest extends SdkTestBase {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own service instance
     * and start counter.
     */
    private final ServicePlayer services = new ServicePlayer();
    private CommonActivity page;
    private ShadowWebView web;
    private DownloadPage.DownloadJsBridge js;

    /** The personal-centre page as a floating-menu button opens it. */
    private void openPage() {
        assertEquals(1, initSdk());
        Intent intent = new Intent(activity, CommonActivity.class)
                .putExtra("intent_type", 2).putExtra("intent_url", server.url("/center"));
        page = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        web = Shadows.shadowOf((WebView) root.getChildAt(0));
        // The cast fails the test if page type 2 registers any other bridge.
        js = (DownloadPage.DownloadJsBridge) web.getJavascriptInterface("android");
    }

    /** The page's download button; on mobile data (Robolectric's network) the user confirms. */
    private void download(String url) {
        js.download(url, "game");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Type 3 is the service start the download must produce; null here means the service was
        // never asked to download.
        assertNotNull(services.run(3));
    }

    private File apk() {
        // The file is named after the second argument passed to download plus ".apk".
        return new File(FileConstant.getDownloadDir(page), "game.apk");
    }

    @Test
    public void downloadWritesTheFileAndReportsProgressToThePage() {
        openPage();
        assertEquals(server.url("/center"), web.getLastLoadedUrl());
        assertEquals("4.0.3", js.sdkVersion());
        String url = server.url("/download/game.apk");
        download(url);
        waitFor(() -> String.valueOf(web.getLastLoadedUrl()).endsWith("\"2\")"));
        // The last progress call carries the URL, the name, both byte counts at 65536 and "2",
        // after which the file has its full length.
        assertEquals("javascript:download.progress(\"" + url + "\",\"game\",\"65536\",\"65536\",\"2\")", web.getLastLoadedUrl());
        assertEquals(65536, apk().length());
        // the finished apk goes to the installer through the SDK's file provider
        Intent install = Shadows.shadowOf(page).getNextStartedActivity();
        // The install Intent points at the finished file through the SDK's file provider, with the
        // APK MIME type.
        assertEquals("content://com.garmevex.sdklib.zsdk_fileprovider/game.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity()); // once for the one file
    }

    @Test
    public void pauseStopsTheDownloadAndALaterOneResumes() {
        openPage();
        String url = server.url("/download/game.apk");
        download(url);
        // Waits for a progress call ending in "1", which comes before the end, so the pause lands
        // while the file is still incomplete.
        waitFor(() -> String.valueOf(web.getLastLoadedUrl()).endsWith("\"1\")"));
        js.downloadPause(url);
        waitFor(() -> "暂停下载".equals(ShadowToast.getTextOfLatestToast()));
        long partial = apk().length();
        assertTrue(partial < 65536);
        // A second download of the same URL then completes the file to its full 65536 bytes.
        download(url);
        waitFor(() -> String.valueOf(web.getLastLoadedUrl()).endsWith("\"2\")"));
        assertEquals(65536, apk().length());
    }
}
