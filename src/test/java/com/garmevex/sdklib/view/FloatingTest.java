/*
 * Robolectric tests of the SDK's floating ball after a Huawei sign-in. Each test first runs
 * loginAndResume, which sets the login answer's floating flag on the test server, initialises the
 * SDK, signs in and resumes the game. The tests then look for the ball's window in the shadow
 * window manager, drag or tap it, and check what the game's lifecycle calls do to it. The menu
 * test also loads the server's buttons, follows the first one into the real-name screen and places
 * an order afterwards. After each test the game is paused so that no ball is left over.
 */
package com.garmevex.sdklib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garmevex.openapi.ServicePlayer;
import com.garmevex.openapi.ZSDK;
import com.garmevex.sdklib.auth.AuthActivity;
import com.garmevex.sdklib.auth.AuthScreens;
import com.garmevex.sdklib.auth.SDKLibBridge;
import com.garmevex.sdklib.open.reqinfo.OrderReq;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

public class FloatingTest extends AuthScreens {
    private final ServicePlayer services = new ServicePlayer();

    /** A device where the user has not let the game draw over other apps (app op 24). */
    @Implements(AppOpsManager.class)
    public static class OverlayDenied extends ShadowAppOpsManager {
        @Implementation
        protected int checkOp(int op, int uid, String packageName) {
            // Only op 24 is denied, so every other permission check in the SDK still passes.
            return op == 24 ? AppOpsManager.MODE_ERRORED : AppOpsManager.MODE_ALLOWED;
        }
    }

    /** The floating ball's window, or null. */
    public static RelativeLayout ball(Context context) {
        // The main looper is run first so that any window additions posted to it have happened
        // before the list is read.
        ShadowLooper.idleMainLooper();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout found = null;
        // The loop keeps the last RelativeLayout in the list, so if several are present the latest
        // one in the list is returned.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof RelativeLayout) {
                found = (RelativeLayout) v;
            }
        }
        return found;
    }

    /** The game pauses before it ends, which takes the ball off the screen. */
    @After
    public void pauseGame() {
        ZSDK.getInstance().onPause(activity);
        // Runs the posted removal now, so the next test does not find this test's window.
        ShadowLooper.idleMainLooper();
    }

    /** Init, Huawei sign-in answered with this floating flag, then the game resumes. */
    private void loginAndResume(int floating) {
        // Clears the list a previous test may have loaded; otherwise the waitFor on
        // getFloatingButtons() != null in the menu test could pass at once on stale buttons.
        SDKLibBridge.get().setFloatingButtons(null);
        // Phone binding and real name are both set to 0, so the login answer asks for neither and
        // sign-in finishes without extra screens.
        server.setLoginFlags(floating, 0, 0);
        assertEquals(1, initSdk());
        signIn("ball" + floating + "@example.com");
        // Waits until the sign-in has produced at least one event before the game resumes.
        waitFor(() -> !events.isEmpty());
        // Comes after sign-in because resume is when the ball is placed; the first test shows that
        // pause removes it and resume adds it again.
        ZSDK.getInstance().onResume(activity);
    }

    /**
     * Down and up land on the same point 50 ms apart with no move between them, so the ball sees a
     * click rather than a drag.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void ballShownAfterLoginWithFloating() {
        loginAndResume(1);
        RelativeLayout ball = ball(activity);
        assertNotNull(ball);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        // An application overlay window, which needs the draw-over-apps permission; the
        // OverlayDenied test relies on this.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type);
        assertEquals(0, lp.x);
        int startY = lp.y;

        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Drags from (5,5) to (200, startY+300), so both coordinates change while the finger is
        // down.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, startY + 300, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 200, startY + 300, 0));
        assertEquals(0, lp.x); // back to the left edge
        // Only x snaps back on release; y keeps the height it was dropped at, 300 px lower here.
        assertNotEquals(startY, lp.y);
        ZSDK.getInstance().onConfigurationChanged(activity.getResources().getConfiguration());
        // A configuration change puts the ball back at the height it started from.
        assertEquals(startY, lp.y);
        // With 2.5 s on the clock and no touches, the ball tucks itself partly past the left edge.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(ball.getTranslationX() < 0); // collapsed half off the edge

        ZSDK.getInstance().onPause(activity);
        assertNull(ball(activity));
        // Resume adds a new window, so ball() is called again instead of reusing the old
        // reference.
        ZSDK.getInstance().onResume(activity);
        assertNotNull(ball(activity));
    }

    @Test
    public void menuShowsTheServersButtonsWhichOpenTheirScreens() {
        loginAndResume(1);
        assertNotNull(services.run(2));
        waitFor(() -> SDKLibBridge.get().getFloatingButtons() != null);
        // Three buttons are expected, the number the test server's floating list returns.
        assertEquals(3, SDKLibBridge.get().getFloatingButtons().size());

        RelativeLayout ball = ball(activity);
        // The ball's first child is the menu panel that a tap opens.
        LinearLayout panel = (LinearLayout) ball.getChildAt(0);
        tap(ball);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(4, panel.getChildCount()); // the three buttons, then the arrow
        // Clicking the first button opens AuthActivity on its auth page and hides the panel again.
        panel.getChildAt(0).performClick();
        Intent screen = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("view_auth", screen.getStringExtra("intent_start_pager"));
        assertEquals(View.GONE, panel.getVisibility());

        open(screen);
        type("zsdk_name_et", "林晓");
        // An 18-character number of 17 digits followed by a digit, the form the test server's
        // real-name check accepts.
        type("zsdk_id_number_et", "350203199604181238");
        tap("zsdk_submit_btn");
        waitFor(() -> auth.isFinishing());
        // the menu's screen is done: the next order's real-name step goes on to the pay view
        server.setOrderMode(1, 1);
        OrderReq order = new OrderReq();
        order.setGoodsName("Tide Charm");
        order.setGoodsDesc("A charm");
        // The server's default order limit is Long.MAX_VALUE, so this amount is not refused.
        order.setAmount(880);
        ZSDK.getInstance().pay(activity, order);
        // Payment first opens AuthActivity for real name; waiting for zsdk_pay_lv checks that the
        // pay list follows.
        open(started(activity, AuthActivity.class));
        type("zsdk_name_et", "林晓");
        type("zsdk_id_number_et", "350203199604181238");
        tap("zsdk_submit_btn");
        waitForScreen("zsdk_pay_lv");
    }

    @Test
    public void noBallWithFloatingZero() {
        loginAndResume(0);
        // With the floating flag at 0, no ball window is added at all.
        assertNull(ball(activity));
    }

    @Test
    @Config(shadows = OverlayDenied.class)
    public void noBallWithoutOverlayPermission() {
        loginAndResume(1);
        // The floating flag is 1, but the overlay check fails, so no ball is shown.
        assertNull(ball(activity));
    }
}
