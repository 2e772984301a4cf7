// Stand-in for Huawei HMS IAP (billing); not the real service.
package com.huawei.hms.iap;

import android.content.Intent;
import android.util.Base64;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Billing client. Paid purchases are owned (kept in memory, by purchase token) from the moment
 * their purchase intent is created until they are consumed.
 */
public class IapClient {

    /** Owned purchases: purchase token -> {inAppPurchaseData, signature}. */
    private static final Map<String, String[]> OWNED = new LinkedHashMap<>();

    IapClient() {
    }

    /**
     * Fails with 60055 (resolved through the account screen) when a test asked for it. Otherwise
     * succeeds; the resolution is the cashier Intent, whose extras already hold the outcome
     * (60000 unpaid, or 0 with the purchase data and signature when the purchase is paid).
     */
    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        if (Iap.takeNextPurchaseNeedsAccount()) {
            return Tasks.fromException(new IapApiException(new Status(60055, new Intent(Iap.ACTION_ADD_ACCOUNT))));
        }
        String purchaseToken = UUID.randomUUID().toString();
        String paymentData;
        String purchaseData;
        try {
            paymentData = new JSONObject()
                    .put("productId", req.getProductId())
                    .put("developerPayload", req.getDeveloperPayload())
                    .put("price", req.getAmount())
                    .toString();
            purchaseData = new JSONObject()
                    .put("purchaseToken", purchaseToken)
                    .put("developerPayload", req.getDeveloperPayload())
                    .put("productId", req.getProductId())
                    .put("price", req.getAmount())
                    .toString();
        } catch (JSONException e) {
            return Tasks.fromException(new IapApiException(new Status(-1)));
        }
        Intent cashier = new Intent(Iap.ACTION_PAY);
        // Payment is settled here, when the intent is created; the real service learns it only
        // after the user pays.
        if (Iap.takeNextPurchasePaid()) {
            String signature = sign(purchaseData);
            synchronized (OWNED) {
                OWNED.put(purchaseToken, new String[]{purchaseData, signature});
            }
            cashier.putExtra(Iap.EXTRA_RETURN_CODE, 0);
            cashier.putExtra(Iap.EXTRA_PURCHASE_DATA, purchaseData);
            cashier.putExtra(Iap.EXTRA_PURCHASE_SIGNATURE, signature);
        } else {
            cashier.putExtra(Iap.EXTRA_RETURN_CODE, 60000);
        }
        return Tasks.fromResult(new PurchaseIntentResult(new Status(0, cashier), paymentData, sign(paymentData)));
    }

    /**
     * Lists the paid purchases not consumed yet, data and signatures in the same order.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // The request's price type is ignored here, so every owned purchase is listed; the real
        // call lists only purchases of that type.
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (OWNED) {
            for (String[] purchase : OWNED.values()) {
                data.add(purchase[0]);
                signatures.add(purchase[1]);
            }
        }
        return Tasks.fromResult(new OwnedPurchasesResult(data, signatures));
    }

    /**
     * Removes the owned purchase with the request's token; an unknown token fails with 60052
     * (product not owned).
     */
    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String[] removed;
        synchronized (OWNED) {
            removed = OWNED.remove(req.getPurchaseToken());
        }
        if (removed == null) {
            return Tasks.fromException(new IapApiException(new Status(60052)));
        }
        return Tasks.fromResult(new ConsumeOwnedPurchaseResult());
    }

    /**
     * Reads the cashier's answer; no Intent or no return code counts as cancelled (60000).
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
        if (intent == null) {
            return new PurchaseResultInfo(60000, null, null);
        }
        return new PurchaseResultInfo(intent.getIntExtra(Iap.EXTRA_RETURN_CODE, 60000),
                intent.getStringExtra(Iap.EXTRA_PURCHASE_DATA),
                intent.getStringExtra(Iap.EXTRA_PURCHASE_SIGNATURE));
    }

    /**
     * Stand-in signature: Base64 of the data's SHA-256 digest (not an RSA signature).
     */
    private static String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
