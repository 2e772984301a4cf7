/*
 * Robolectric tests of crash handling after SDK init. A thread that dies from the game's own
 * exception passes it to the game's default handler. A thread that dies from an SDK failure leaves
 * a crash log in the crash directory instead. The shadowed killProcess throws rather than ending
 * the test process. A later init with reporting enabled uploads the log to the test server as
 * feedback and deletes the log only once the server's answer arrives.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.garmevex.openapi.SdkTestBase;
import com.garmevex.openapi.ServicePlayer;
import com.garmevex.sdklib.comm.constant.FileConstant;
import com.garmevex.sdklib.utils.StringUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Installs the shadow below for every test in this class.
 */
@Config(shadows = CrashTest.ProcessEnd.class)
public class CrashTest extends SdkTestBase {

    /** Where CrashHandler ends the process, only the crashed thread ends. */
    @Implements(android.os.Process.class)
    public static class ProcessEnd extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            throw new IllegalStateException("process ends here");
        }
    }

    /** An uncaught exception on a game thread; the interrupt cuts CrashHandler's 2 s toast wait. */
    private static void crashOnThread(Runnable body) throws InterruptedException {
        Thread t = new Thread(() -> {
            Thread.currentThread().interrupt();
            body.run();
        });
        t.start();
        // Waits at most 10 seconds for the crashing thread.
        t.join(10000);
    }

    /** A failure inside the SDK (bad Base64), rethrown by the game. */
    private static void sdkFailure() {
        try {
            StringUtils.decodeBase64Str("A");
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        }
    }

    private File[] crashFiles() {
        // listFiles returns null when the directory does not exist yet, and that case is treated
        // as no files.
        File[] files = new File(FileConstant.getCrashDir(activity)).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void sdkCrashIsWrittenOtherCrashesAreNot() throws Exception {
        List<Throwable> gameHandler = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The game's handler is installed before init, and the previous default handler is
        // restored in finally so later tests start unchanged.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> gameHandler.add(e));
        try {
            assertEquals(1, initSdk());
            crashOnThread(() -> {
                throw new IllegalStateException("the game's own bug");
            });
            crashOnThread(CrashTest::sdkFailure);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Only the game's own exception reaches the game's handler; the SDK failure is written to
        // exactly one log file instead.
        assertEquals(1, gameHandler.size());
        assertEquals("the game's own bug", gameHandler.get(0).getMessage());
        File[] files = crashFiles();
        assertEquals(1, files.length);
        // The log name is crash- followed by digits and a .log suffix. Its text must hold the
        // version name, the cause's class and a stack frame inside the SDK.
        assertTrue(files[0].getName().matches("crash-\\d+\\.log"));
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("VersionName = 4.0.3\n"));
        assertTrue(text.contains("exc-cause = java.lang.IllegalArgumentException\n"));
        assertTrue(text.contains("at com.garmevex.sdklib.utils.StringUtils.decodeBase64Str"));
    }

    @Test
    public void crashIsUploadedAndDeletedOnTheNextInitWithReport() throws Exception {
        ServicePlayer services = new ServicePlayer();
        assertEquals(1, initSdk());
        crashOnThread(CrashTest::sdkFailure);
        // After the crash exactly one log exists, before any upload.
        assertEquals(1, crashFiles().length);

        // The player has taken the storage permission back, which Android 10 and later don't need,
        // and the connection drops while the first upload's answer arrives: the log is kept.
        server.setReport(1);
        // The server records the upload but the connection drops before its answer, so the log
        // must still be on disk after the next init.
        server.cutAnswer("/api/feedback");
        assertEquals(1, initSdk());
        Shadows.shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNotNull(services.run(1));
        // Polls until the server has recorded exactly one feedback entry.
        waitFor(() -> server.feedback().size() == 1);
        assertEquals(1, initSdk());
        assertEquals(1, crashFiles().length);

        // The same denial comes before the second run, so this run differs from the first only in
        // that the answer arrives.
        Shadows.shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNotNull(services.run(1));
        // With the answer delivered, the log is deleted and the server has seen two uploads. Index
        // 1 is the second upload, whose cause and body come from the SDK failure.
        waitFor(() -> crashFiles().length == 0);
        assertEquals(2, server.feedback().size());
        Map<String, String> feedback = server.feedback().get(1);
        assertEquals("java.lang.IllegalArgumentException", feedback.get("cause"));
        assertTrue(feedback.get("body").contains("at com.garmevex.sdklib.utils.StringUtils.decodeBase64Str"));
    }
}
