// Stand-in for Huawei HMS IAP (billing); not the real service.
package com.huawei.hms.iap;

import android.app.Activity;

/**
 * Entry point of the billing stand-in. Purchases are unpaid (60000, cancelled) unless a test calls
 * setNextPurchasePaid(true) before the purchase intent is created.
 */
public class Iap {

    /** Extras of the cashier Intent; parsePurchaseResultInfoFromIntent reads them back. */
    public static final String EXTRA_RETURN_CODE = "com.huawei.hms.iap.stub.RETURN_CODE";
    public static final String EXTRA_PURCHASE_DATA = "com.huawei.hms.iap.stub.PURCHASE_DATA";
    public static final String EXTRA_PURCHASE_SIGNATURE = "com.huawei.hms.iap.stub.PURCHASE_SIGNATURE";
    /** Action of the cashier Intent started by the purchase resolution. */
    public static final String ACTION_PAY = "com.huawei.hms.iap.stub.action.PAY";

    /** Action of the account screen a 60055 failure resolves through. */
    public static final String ACTION_ADD_ACCOUNT = "com.huawei.hms.iap.stub.action.ADD_ACCOUNT";

    static boolean nextPurchasePaid;
    static boolean nextPurchaseNeedsAccount;

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }

    /**
     * Makes the next createPurchaseIntentWithPrice a paid purchase; the flag is used up by it.
     */
    public static synchronized void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    /**
     * Makes the next createPurchaseIntentWithPrice fail with 60055 (no billing account yet); used up by it.
     */
    public static synchronized void setNextPurchaseNeedsAccount(boolean needsAccount) {
        nextPurchaseNeedsAccount = needsAccount;
    }

    static synchronized boolean takeNextPurchaseNeedsAccount() {
        boolean needsAccount = nextPurchaseNeedsAccount;
        nextPurchaseNeedsAccount = false;
        return needsAccount;
    }

    static synchronized boolean takeNextPurchasePaid() {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        return paid;
    }
}
