/*
 * Robolectric tests of sign-in, logout, role data, session logging and sign-in failures. The tests
 * reach the SDK's sign-in helper through the ZSDK instance to read its pending order payload,
 * session id, log tag and pay callback URL. The game's callbacks are read as text from the shared
 * events list. Orders placed after login are read back from the test server by their payload, and
 * failures are checked through the latest toast and the event recorded for the game.
 */
package com.garmevex.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginTest extends SdkTestBase {

    private HuaweiSdkHelper helper() {
        // mAuth is reached by casting the public interface to the concrete class, which this
        // package can see.
        return ((ZSDK) ZSDK.getInstance()).mAuth;
    }

    private void loggedIn() {
        assertEquals(1, initSdk());
        signIn("player-1");
        waitFor(() -> !events.isEmpty());
    }

    /** Pays a valid order and returns what the server stored for it. */
    private Map<String, String> placeOrder() {
        // Remembers the payload from before paying and waits until a different one appears, so two
        // orders in a row never read the previous order.
        String before = helper().pendingPayload;
        ZSDK.getInstance().pay(activity, PayTest.order("gems", 600));
        waitFor(() -> helper().pendingPayload != null && !helper().pendingPayload.equals(before));
        return server.order(helper().pendingPayload);
    }

    private boolean logged(String text) {
        // Searches every log line under the helper's tag for the given substring.
        return ShadowLog.getLogsForTag(helper().tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void signInLogsInWithTheServersUid() {
        loggedIn();
        // The uid 10001 comes from the test server, not from the name passed to signIn.
        assertEquals("[login 10001]", events.toString());
        AuthAccessToken auth = ZSDK.getInstance().getAuth();
        assertTrue(auth.isLogged());
        assertEquals("10001", auth.getLoginUid());
        assertFalse(auth.getLoginToken().isEmpty());
        // The pay callback URL is taken from the test server's address.
        assertEquals(server.url("/api/pay/verify"), helper().payCallbackUrl);
        assertTrue(SDKBridge.get().isFloatingShow());
    }

    @Test
    public void logoutEndsTheLoginOnce() {
        assertEquals(1, initSdk());
        // Logging out before any login sends no event. After login, only the first of two logouts
        // is reported, and it leaves the uid empty.
        ZSDK.getInstance().logout(activity);
        signIn("player-1");
        waitFor(() -> !events.isEmpty());
        ZSDK.getInstance().logout(activity);
        ZSDK.getInstance().logout(activity);
        assertEquals("[login 10001, logout]", events.toString());
        AuthAccessToken auth = ZSDK.getInstance().getAuth();
        assertFalse(auth.isLogged());
        assertEquals("", auth.getLoginUid());
    }

    @Test
    public void roleDataSetAfterLoginReachesTheOrder() {
        assertEquals(1, initSdk());
        RoleInfoReq role = new RoleInfoReq();
        role.setZone("z7");
        role.setZoneName("Zone 7");
        role.setRoleId("r42");
        role.setRoleName("Hero");
        ZSDK.getInstance().setRoleData(role);
        signIn("player-1");
        waitFor(() -> !events.isEmpty());
        // Role data set before sign-in does not reach the order, so zone_id is empty. Set again
        // after login, all role fields and the uid reach it.
        assertEquals("", placeOrder().get("zone_id"));
        ZSDK.getInstance().setRoleData(role);
        Map<String, String> placed = placeOrder();
        assertEquals("10001", placed.get("uid"));
        assertEquals("z7", placed.get("zone_id"));
        assertEquals("Zone 7", placed.get("zone_name"));
        assertEquals("r42", placed.get("role_id"));
        assertEquals("Hero", placed.get("role_name"));
    }

    @Test
    public void gameSessionFollowsStartAndStop() {
        // Debug mode is on so the session lines appear in the log, and it is turned off again in
        // finally.
        ZSDK.getInstance().setDebugMode(true);
        try {
            assertEquals(1, initSdk());
            ZSDK.getInstance().onStart(activity);
            ZSDK.getInstance().onStop(activity);
            // Before sign-in there is no player, so start and stop log the null-player lines.
            assertTrue(logged("game begin currentAuthHuaweiId currentPlayer null"));
            assertTrue(logged("game end currentAuthHuaweiId currentPlayer null"));
            signIn("player-1");
            waitFor(() -> !events.isEmpty());
            String session = helper().huaweiSessionId;
            ZSDK.getInstance().onStop(activity);
            // After sign-in, stop reports the session id, and the next start replaces the id with
            // a new one.
            assertTrue(logged("game end submitPlayerEvent traceId: {\"transactionId\":\"" + session + "\"}"));
            ZSDK.getInstance().onStart(activity);
            assertNotEquals(session, helper().huaweiSessionId);
            // Idling the main looper for 15 minutes runs the delayed work that logs the real-name
            // extra.
            ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
            assertTrue(logged("gamePlayExtra IsRealName: true"));
        } finally {
            ZSDK.getInstance().setDebugMode(false);
        }
    }

    @Test
    public void failedSignInTellsTheGame() {
        assertEquals(1, initSdk());
        ZSDK.getInstance().login(activity);
        // A cancelled result for the sign-in request fails the same way with a null Intent and
        // with an empty Intent. Each gives a toast, a failure event with code 99, and no login.
        ZSDK.getInstance().onActivityResult(activity, 3000, Activity.RESULT_CANCELED, null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[loginFailure 99 登录失败]", events.toString());
        ShadowToast.reset();
        ZSDK.getInstance().onActivityResult(activity, 3000, Activity.RESULT_CANCELED, new Intent());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, events.size());
        assertFalse(ZSDK.getInstance().getAuth().isLogged());
    }

    @Test
    public void serverRefusalOrAbsenceTellsTheGame() {
        assertEquals(1, initSdk());
        // The server's refusal code and message pass straight to the toast and the event. With the
        // server stopped, code 99 and the generic message are used instead.
        server.setRefusal(451, "账号已封停");
        signIn("player-1");
        waitFor(() -> !events.isEmpty());
        assertEquals("账号已封停", ShadowToast.getTextOfLatestToast());
        assertEquals("[loginFailure 451 账号已封停]", events.toString());

        server.stop();
        signIn("player-1");
        waitFor(() -> events.size() > 1);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[loginFailure 451 账号已封停, loginFailure 99 登录失败]", events.toString());
        assertFalse(ZSDK.getInstance().getAuth().isLogged());
    }
}
