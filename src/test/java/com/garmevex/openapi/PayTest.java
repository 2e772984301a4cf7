/*
 * Robolectric tests of paying through the SDK against the test server and a test in-app purchase
 * client. pay starts an order and waits for either the cashier activity or an answer to the game.
 * closeCashier feeds the cashier's Intent back through onActivityResult. The tests check the order
 * fields stored on the server, the purchase data given to the cashier, and the verification and
 * consumption of paid purchases. They also check the add-account detour, delivery of an owned
 * purchase at the next login, and the failure codes passed to the game.
 */
package com.garmevex.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PayTest extends SdkTestBase {

    /**
     * Shared with LoginTest. Only the name and amount vary; the description and the game's order
     * id are fixed.
     */
    static OrderReq order(String name, int amount) {
        OrderReq order = new OrderReq();
        order.setGoodsName(name);
        order.setGoodsDesc("60 gems");
        order.setAmount(amount);
        order.setOrderId("cp-1");
        return order;
    }

    private HuaweiSdkHelper helper() {
        return ((ZSDK) ZSDK.getInstance()).mAuth;
    }

    /** Pays and waits for the cashier (returned) or for the game's next answer (null). */
    private ShadowActivity.IntentForResult pay(OrderReq order) {
        // Counts the answers so far. The wait ends on a new answer or on an activity started for a
        // result; when the answer is seen first the cashier is not read and null is returned.
        int answered = events.size();
        ZSDK.getInstance().pay(activity, order);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult[] cashier = {null};
        waitFor(() -> events.size() > answered || (cashier[0] = shadow.getNextStartedActivityForResult()) != null);
        return cashier[0];
    }

    /** The user leaves the cashier: its Intent already carries the outcome. */
    private void closeCashier(ShadowActivity.IntentForResult cashier) {
        // The result code is always OK here; cancelled and paid outcomes differ only in the
        // Intent.
        ZSDK.getInstance().onActivityResult(activity, cashier.requestCode, Activity.RESULT_OK, cashier.intent);
        waitFor(() -> !events.isEmpty());
    }

    private void loggedIn() {
        assertEquals(1, initSdk());
        signIn("payer");
        waitFor(() -> !events.isEmpty());
        // Drops the login event, so each test sees only payment answers.
        events.clear();
    }

    private int owned() {
        int[] n = {0};
        // Counts purchases still owned. The count stays 0 unless the success listener has run by
        // the time this method returns.
        Iap.getIapClient(activity).obtainOwnedPurchases(new OwnedPurchasesReq())
                .addOnSuccessListener(r -> n[0] = r.getInAppPurchaseDataList().size());
        return n[0];
    }

    @Test
    public void unpaidPurchaseIsCancelled() {
        loggedIn();
        ShadowActivity.IntentForResult cashier = pay(order("gems", 600));
        // The cashier uses request code 3002, and the server holds the order under the pending
        // payload with the uid from login.
        assertEquals(3002, cashier.requestCode);
        Map<String, String> placed = server.order(helper().pendingPayload);
        assertEquals("10001", placed.get("uid"));
        assertEquals("600", placed.get("amount"));
        assertEquals("gems", placed.get("order_desc"));
        assertEquals("cp-1", placed.get("cp_order"));
        closeCashier(cashier);
        assertEquals("[payFailure 99 支付取消]", events.toString());
    }

    @Test
    public void paidPurchaseIsVerifiedAndConsumed() {
        loggedIn();
        Iap.setNextPurchasePaid(true);
        ShadowActivity.IntentForResult cashier = pay(order("gems", 600));
        // One purchase is owned before the cashier closes. After verification it is consumed and
        // the count drops to 0.
        assertEquals(1, owned());
        String purchase = cashier.intent.getStringExtra(Iap.EXTRA_PURCHASE_DATA);
        // The purchase carries the pending payload as developerPayload, and amount 600 shows up as
        // price 6.00.
        assertTrue(purchase, purchase.contains("\"developerPayload\":\"" + helper().pendingPayload + "\""));
        assertTrue(purchase, purchase.contains("\"productId\":\"goods600_21\"") && purchase.contains("\"price\":\"6.00\""));
        closeCashier(cashier);
        assertEquals("[paid]", events.toString());
        assertEquals("1", server.order(helper().pendingPayload).get("paid"));
        assertEquals(0, owned());
    }

    @Test
    public void missingBillingAccountIsResolvedAndThePurchaseRetried() {
        loggedIn();
        Iap.setNextPurchaseNeedsAccount(true);
        ShadowActivity.IntentForResult accountScreen = pay(order("gems", 600));
        // A missing billing account first opens the add-account screen with request code 3001, and
        // its OK result starts the cashier with 3002.
        assertEquals(3001, accountScreen.requestCode);
        assertEquals(Iap.ACTION_ADD_ACCOUNT, accountScreen.intent.getAction());
        ZSDK.getInstance().onActivityResult(activity, 3001, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cashier = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3002, cashier.requestCode);
        closeCashier(cashier);
        assertEquals("[payFailure 99 支付取消]", events.toString());
    }

    @Test
    public void ownedPurchaseIsDeliveredAtTheNextLogin() {
        loggedIn();
        Iap.setNextPurchasePaid(true);
        pay(order("gems", 600));
        String orderId = helper().pendingPayload;
        // the game is closed before the cashier answers; the next start signs in again
        assertEquals(1, initSdk());
        signIn("payer");
        waitFor(() -> events.contains("paid"));
        assertEquals("1", server.order(orderId).get("paid"));
        assertEquals(0, owned());
    }

    @Test
    public void failuresReachTheGame() {
        assertEquals(1, initSdk());
        // An empty goods name is rejected with a toast and code 2 before any cashier opens. With
        // no login, the order request fails with 201.
        assertEquals(null, pay(order("", 600)));
        assertEquals("商品名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, pay(order("gems", 600)));
        assertEquals("[payFailure 2 参数错误, payFailure 201 订单请求失败]", events.toString());
    }

    @Test
    public void serverAnswersReachTheGame() {
        loggedIn();
        // An amount above the server's single-order limit gives code 3, and a payment mode the
        // server rejects gives code 15.
        server.setOrderLimit(100);
        assertEquals(null, pay(order("gems", 600)));
        server.setOrderMode(2, 0);
        assertEquals(null, pay(order("gems", 60)));
        assertEquals("[payFailure 3 超出单笔限额, payFailure 15 支付模式错误]", events.toString());
    }
}
