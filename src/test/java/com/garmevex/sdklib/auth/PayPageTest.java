/*
 * Tests order mode 1, where the game's pay call opens the SDK's pay page inside AuthActivity, and
 * the real-name or phone-binding screen that an order condition puts in front of it. pay sets the
 * server's mode and condition, then returns the AuthActivity Intent the game activity started,
 * which the test opens itself. channels waits for the page's two channel entries, the sign that
 * the pay page proper is shown. Payments end as a "paid" or "payFailure" event on the game
 * callback.
 */
package com.garmevex.sdklib.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.garmevex.openapi.ZSDK;
import com.garmevex.sdklib.auth.web.BaseAuthPage;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Order mode 1: the SDK's pay page in AuthActivity, and the steps an order's condition puts first. */
public class PayPageTest extends AuthScreens {

    /**
     * Signs in through the Huawei sign-in screen and waits for the game's login event, so pay runs
     * with a logged-in user.
     */
    private void signedIn(String account) {
        initSdk();
        signIn(account);
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("login ")));
    }

    /** The game pays; the server answers mode 1, so ReqPayCallbackImpl starts AuthActivity: its Intent. */
    private Intent pay(int condition) {
        server.setOrderMode(1, condition);
        OrderReq req = new OrderReq();
        req.setGoodsName("Gems");
        req.setGoodsDesc("60 gems");
        // An amount of 600 is shown on the page as 6.00, as the first test asserts.
        req.setAmount(600);
        ZSDK.getInstance().pay(activity, req);
        // The Intent is returned instead of opened, so a test can change server state before the
        // page loads.
        return started(activity, AuthActivity.class);
    }

    private HorizontalListView channels() {
        // Waits for both the list and its two children, because the channels arrive from the
        // server after the page opens.
        waitFor(() -> find("zsdk_pay_lv") != null && ((HorizontalListView) find("zsdk_pay_lv")).getChildCount() == 2);
        return find("zsdk_pay_lv");
    }

    @Test
    public void payPageShowsTheOrderAndItsChannels() throws Exception {
        initSdk();
        existingAccount("payer01", "secret1");
        login("payer01", "secret1");
        open(pay(0));
        HorizontalListView list = channels();
        assertEquals(string("zsdk_goodsname") + "Gems", text("zsdk_pay_name"));
        assertEquals(string("zsdk_pay_account") + "payer01", text("zsdk_pay_account"));
        assertEquals(string("zsdk_pay_amount") + "6.00", text("zsdk_pay_money"));
        ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getChildAt(0);
        // Channel icons load asynchronously, so the test waits for the drawable before going on.
        waitFor(() -> icon.getDrawable() != null);
        tap("zsdk_pay_right");
        tap("zsdk_pay_left");

        // Closing the pay page finishes it and gives the game a "paid" event, not a failure.
        tap("zsdk_close_iv");
        assertTrue(auth.isFinishing());
        assertEquals("paid", events.get(events.size() - 1));
    }

    @Test
    public void theBackKeyDoesWhatTheShownScreensCloseButtonDoes() throws Exception {
        initSdk();
        server.setLoginFlags(1, 0, 1);
        existingAccount("back01", "secret1");
        openLogin();
        type("zsdk_username_et", "back01");
        type("zsdk_password_et", "secret1");
        tap("zsdk_login_btn");
        waitForScreen("zsdk_id_number_et");
        // Back on the real-name screen during login behaves like its close button: the activity
        // finishes and the game has received exactly one event, the login.
        auth.onBackPressed();
        assertTrue(auth.isFinishing());
        assertEquals("[login " + SDKBridge.get().getAccess().getLoginUid() + "]", events.toString());

        open(pay(0));
        channels();
        auth.onBackPressed();
        assertTrue(auth.isFinishing());
        assertEquals("paid", events.get(events.size() - 1));
    }

    @Test
    public void aFailedOrderOnThePayPageReachesTheGame() {
        signedIn("bob");
        Intent intent = pay(0);
        // The limit is set only after the pay call was answered, so it is the order the pay page
        // itself submits that exceeds it: 600 against 100, reported as failure code 3 with the
        // server's message.
        server.setOrderLimit(100);
        open(intent);
        waitFor(() -> auth.isFinishing());
        assertEquals("payFailure 3 超出单笔限额", events.get(events.size() - 1));
    }

    @Test
    public void tappingAChannelOpensItsPageWhoseBridgeReorders() {
        signedIn("carol");
        open(pay(0));
        HorizontalListView list = channels();
        // Taps the second channel; the pay page finishes and starts CommonActivity with page type
        // 1 and the channel's order URL.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue(auth.isFinishing());
        Intent page = started(auth, CommonActivity.class);
        assertEquals(1, page.getIntExtra("intent_type", 0));
        String url = page.getStringExtra("intent_url");
        assertTrue(url, url.startsWith(server.url("/pay/wechat?order=")));

        CommonActivity common = Robolectric.buildActivity(CommonActivity.class, page).setup().get();
        ViewGroup content = common.findViewById(android.R.id.content);
        // The WebView is the first child of the page's root view, and its bridge is registered as
        // "android".
        WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        ((BaseAuthPage.BaseJsBridge) Shadows.shadowOf(web).getJavascriptInterface("android")).reorder();
        waitFor(common::isFinishing);
        Intent again = started(common, AuthActivity.class);
        assertEquals("view_pay", again.getStringExtra("intent_start_pager"));
        assertEquals("Gems", ((OrderReq) again.getSerializableExtra("intent_pay_order")).getGoodsName());
    }

    @Test
    public void conditionOneAsksForTheRealNameFirst() {
        signedIn("dave");
        open(pay(1));
        waitForScreen("zsdk_id_number_et");
        assertEquals(string("zsdk_auth"), text("zsdk_dialog_tv"));
        // Submitting an empty real-name form is refused with a toast; a valid name and ID number
        // lead on to the channels.
        tap("zsdk_submit_btn");
        waitForToast(string("zsdk_content_not_empty"));

        type("zsdk_name_et", "张三");
        type("zsdk_id_number_et", "110101199003078515");
        tap("zsdk_submit_btn");
        waitForToast(string("zsdk_auth_success"));
        channels();
    }

    @Test
    public void conditionTwoAsksToBindAPhoneFirst() {
        signedIn("erin");
        open(pay(2));
        waitForScreen("zsdk_phone_et");
        type("zsdk_phone_et", "13800138000");
        tap("zsdk_get_code_tv");
        waitFor(() -> server.smsCode("13800138000") != null);
        // Once a code is sent, the get-code label ends with the after-send text instead of its
        // original text.
        assertTrue(text("zsdk_get_code_tv").endsWith(string("zsdk_after_get_verify_code")));

        ShadowToast.reset();
        // The toast is reset beforehand, so this synchronous empty-code check can be read at once.
        tap("zsdk_verify_btn");
        assertEquals(string("zsdk_content_not_empty"), ShadowToast.getTextOfLatestToast());
        String code = server.smsCode("13800138000");
        // Chooses a wrong code that is sure to differ from the real one, exactly as in the
        // password-reset test.
        type("zsdk_code_et", code.equals("100000") ? "100001" : "100000");
        tap("zsdk_verify_btn");
        waitForToast("验证码错误");
        type("zsdk_code_et", code);
        tap("zsdk_verify_btn");
        waitForToast(string("zsdk_bind_phone_success"));
        channels();
    }
}
