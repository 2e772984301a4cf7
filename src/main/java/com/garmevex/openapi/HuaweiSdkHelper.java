/*
 * Wraps the Huawei game services for one host activity and passes the activity lifecycle calls on
 * to SDKBridge. It initialises the app client, signs the player in, reports game begin and end
 * events, and runs in-app payments. Sign-in results come back through onActivityResult and
 * handleSignInResult, and onAuthIdReady and onPlayerReady store the auth id, players client and
 * player in turn. onPlayerReady then logs in to the bridge backend with the signed player data.
 * Payment starts in pay and requestOrder, createPurchaseIntent builds the store request, and
 * handlePayResult reads its outcome. Results are finished through a server post, an owned-purchase
 * query and consumption.
 */
package com.garmevex.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.garmevex.ad.openapi.IZSDKADInitCallback;
import com.garmevex.ad.openapi.SDKADAdapter;
import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.common.Global;
import com.garmevex.sdklib.common.api.BaseCommonApi;
import com.garmevex.sdklib.common.api.ReqLoginCallbackImpl;
import com.garmevex.sdklib.common.api.ReqPayCallbackImpl;
import com.garmevex.sdklib.open.IHandlerCallback;
import com.garmevex.sdklib.open.IZSDKExitCallback;
import com.garmevex.sdklib.open.IZSDKExitListener;
import com.garmevex.sdklib.open.IZSDKInitCallback;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.Callback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

class HuaweiSdkHelper {

    /**
     * Shared with the listener classes, such as HuaweiGameBeginListener, so they log under the
     * same tag.
     */
    final String tag = HuaweiSdkHelper.class.getSimpleName();
    /**
     * Only initHuawei sets this and nothing clears it, so the app client is initialised at most
     * once per helper.
     */
    private boolean huaweiInited;
    private Activity hostActivity;
    /**
     * The three request codes must stay distinct, because onActivityResult routes results only by
     * matching them.
     */
    private final int signInRequestCode = 3000;
    private final int addAccountRequestCode = 3001;
    private final int purchaseRequestCode = 3002;
    private AuthHuaweiId currentAuthId;
    private Player currentPlayer;
    private PlayersClient playersClient;
    /**
     * Only one refresh handler is kept; onPlayerReady cancels the old one's pending message before
     * replacing it.
     */
    private PlayerRefreshHandler refreshHandler;
    /**
     * Stored by pay so the add-account resolution path can rebuild the purchase intent when the
     * user comes back.
     */
    private OrderReq pendingOrder;
    String pendingPayload;
    String payCallbackUrl;
    /**
     * Transaction id from the game-begin reply. It is reused as the trace id of the game-end event
     * and as the key for the extra-info query, and both skip their work while it is empty.
     */
    String huaweiSessionId;

    HuaweiSdkHelper(Activity activity) {
        hostActivity = activity;
        SDKBridge.get().check(activity);
    }

    private void queryPlayerExtraInfo() {
        // Without a session id no game-begin reply has been stored yet, so there is nothing to
        // query.
        if (StringUtils.isEmpty(huaweiSessionId)) return;
        playersClient.getPlayerExtraInfo(huaweiSessionId)
                .addOnSuccessListener(new PlayerExtraSuccessListener(this))
                .addOnFailureListener(new PlayerExtraFailListener(this));
    }

    /**
     * Resets the bridge's login state and tells the game through onLogout; when no one is logged
     * in, nothing changes and no callback fires.
     */
    private void clearLoginState(){
        if (getAccess() != null && getAccess().isLogged()){
            getAccess().setLogged(false);
            getAccess().setUserInfo(null);
            if(SDKBridge.get().getZsdkCallback()!=null){
                SDKBridge.get().getZsdkCallback().onLogout();
            }
        }
    }

    /**
     * Holds the helper weakly so a queued message does not keep it alive; once the helper is gone
     * the message is dropped and the cycle stops. The no-argument Handler constructor binds it to
     * the looper of the thread that creates it.
     */
    private static class PlayerRefreshHandler extends Handler {
        private final WeakReference<HuaweiSdkHelper> ownerRef;
        public PlayerRefreshHandler(HuaweiSdkHelper owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3301) {
                //15min后更新一次
                HuaweiSdkHelper authHelper = ownerRef.get();
                if (authHelper != null) {
                    authHelper.queryPlayerExtraInfo();
                    // Reschedules itself every 900 * 1000 ms = 15 minutes while the helper lives.
                    sendEmptyMessageDelayed(3301, 900 * 1000);
                }
            }
        }
    }

    private void submitGameBegin(Activity activity) {
        // Both values come from sign-in, so onStart calls made before the first sign-in finishes
        // only log and return.
        if (currentAuthId == null || currentPlayer == null) {
            ZLog.e(tag, "huawei game begin currentAuthHuaweiId currentPlayer null");
            return;
        }
        //上报登录信息
        String traceId = UUID.randomUUID().toString();
        // A fresh random trace id goes out, but it is the reply's transactionId, not this id, that
        // becomes huaweiSessionId.
        playersClient.submitPlayerEvent(currentPlayer.getPlayerId(), traceId, "GAMEBEGIN")
                .addOnSuccessListener(new HuaweiGameBeginListener(this))
                .addOnFailureListener(new BeginSubmitFailListener(this));

    }

    private void submitGameEnd(Activity activity) {
        if (currentPlayer == null || currentAuthId == null) {
            ZLog.e(tag, "huawei game end currentAuthHuaweiId currentPlayer null");
            return;
        }
        // Game end must reuse the session from game begin, so it is skipped until a begin reply
        // has been stored.
        if (StringUtils.isEmpty(huaweiSessionId)) {
            ZLog.e(tag, "huawei game end huaweiSessionId null");
            return;
        }
        playersClient.submitPlayerEvent(currentPlayer.getPlayerId(), huaweiSessionId, "GAMEEND")
                .addOnSuccessListener(new SubmitEventSuccessListener(this))
                .addOnFailureListener(new SubmitEventFailListener(this));
    }

    private void hideBuoy(Activity activity) {
        Games.getBuoyClient(activity).hideFloatWindow();
    }

    /**
     * Synchronized with the flag so the app client is initialised only once, even when init and
     * showBuoy race.
     */
    private synchronized void initHuawei(Activity activity) {
        if (huaweiInited) {
            ZLog.e(tag, "huawei init already");
            return;
        }
        JosApps.getJosAppsClient(activity, null).init();
        huaweiInited = true;
        //检测版本升级
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, new UpdateCheckCallback(this, activity));
    }

    private void startSignIn(Activity activity) {
        //登录，弹窗
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        Intent intent = HuaweiIdAuthManager.getService(activity, authParams).getSignInIntent();
        activity.startActivityForResult(intent, signInRequestCode);
    }

    /**
     * The float window needs the app client initialised, so a resume before init triggers
     * initialisation here.
     */
    private void showBuoy(Activity activity) {
        if (!huaweiInited) {
            initHuawei(activity);
        }
        //显示小助手
        Games.getBuoyClient(activity).showFloatWindow();
    }

    /**
     * Pausing hides both the bridge's floating view and the Huawei buoy; onResume shows both
     * again.
     */
    void onPause(Activity activity) {
        SDKBridge.get().onSDKPause(hostActivity);
        dismissFloatingView();
        hideBuoy(activity);
    }

    /**
     * Reports game begin on every start after sign-in, and each new begin reply overwrites the
     * session id that onStop's game-end report uses.
     */
    void onStart(Activity activity) {
        SDKBridge.get().onSDKStart(hostActivity);
        submitGameBegin(activity);
    }

    void onStop(Activity activity) {
        SDKBridge.get().onSDKStop(hostActivity);
        submitGameEnd(activity);
    }

    private void handleSignInResult(Activity activity, Intent data) {
        // A missing intent counts as a failed login with code 99, the same code onPlayerReady
        // sends for a null player.
        if (data == null) {
            ZLog.e(tag, "huawei signIn intent is null");
            ToastUtils.showToast(activity, "登录失败");
            SDKBridge.get().loginFailedCallback(99, "登录失败");
            return;
        }
        // The parsed auth task reports its outcome only through the two listeners attached here.
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        authHuaweiIdTask.addOnSuccessListener(new SignInSuccessListener(this, activity))
                .addOnFailureListener(new AuthFailListener(this, activity));
    }

    void onKeyBack() {
        SDKBridge.get().onSDKKeyBack(hostActivity);
    }

    private void dismissFloatingView() {
        SDKBridge.get().dismissFloatingView(hostActivity);
    }

    void onDestroy(Activity activity) {
        SDKBridge.get().onSDKDestroy(hostActivity);

    }

    void onRestart(Activity activity) {
        SDKBridge.get().onSDKRestart(hostActivity);
    }

    void onResume(Activity activity) {
        SDKBridge.get().onSDKResume(hostActivity);
        SDKBridge.get().showFloatingView(hostActivity);
        showBuoy(activity);
    }

    void logoutIfLogged(Activity activity) {
        if (getAccess() == null || !getAccess().isLogged()) return;
        clearLoginState();
    }


    AuthAccessToken getAccess(){
        return SDKBridge.get().getAccess();
    }

    /**
     * With no access token, the order is requested with an empty login uid; OrderPayCallback,
     * wrapped in ReqPayCallbackImpl, receives the result.
     */
    private void requestOrder(Activity activity, OrderReq orderReq){
        AuthAccessToken access = SDKBridge.get().getAccess();
        String loginUid = access==null?"":access.getLoginUid();
        SDKBridge.get().commGetOrder(hostActivity, loginUid, Global.getPackageName(), orderReq, new ReqPayCallbackImpl(hostActivity, orderReq, new OrderPayCallback(this, activity, orderReq)));
    }


    /**
     * Bridge init runs first with the game's callback, then a handler callback is registered and
     * the Huawei client initialised; initHuawei returns early on a repeated call.
     */
    void init(Activity activity, IZSDKInitCallback callback) {
        SDKBridge.get().sdkInitCall(activity, callback);
        SDKBridge.get().setHandlerCallback(new EmptyHandlerCallback(this));
        initHuawei(activity);
    }

    /**
     * Ad init result handler; core SDK init continues only after the ad layer reports success, and a
     * failure reaches the init callback as 99.
     */
    static class AdInitCallback implements IZSDKADInitCallback {
        final HuaweiSdkHelper owner;
        final Activity activity;
        final IZSDKInitCallback callback;

        AdInitCallback(HuaweiSdkHelper owner, Activity activity, IZSDKInitCallback callback) {
            this.owner = owner;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onInitResponse(int code, String answer, String adReqExt) {
            ZLog.e(owner.tag, "ad init code:" + code + " msg:" + answer);
            // Any code other than 1 stops here: sdkInitCall is not reached and the callback gets 99.
            if (code == 1) {
                SDKBridge.get().setInitReqExtends(adReqExt);
                SDKBridge.get().sdkInitCall(activity, callback);
            } else if (callback != null) {
                callback.onInitResponse(99, answer);
            }
        }
    }

    /**
     * Bridge handler callback that passes login and registration events on to SDKADAdapter.
     */
    static class AdHandlerCallback implements IHandlerCallback {
        final HuaweiSdkHelper owner;
        final Activity activity;

        AdHandlerCallback(HuaweiSdkHelper owner, Activity activity) {
            this.owner = owner;
            this.activity = activity;
        }

        @Override
        public void onLogin(boolean isGuest) {
            // 判断当前渠道是否有广告
            if (SDKBridge.get().isAd()) {
                SDKADAdapter.get().loginSucc(activity);
            }
        }

        @Override
        public void onRegister(boolean isAutomatic) {
            //判断当前渠道是否有广告
            if (SDKBridge.get().isAd()) {
                SDKADAdapter.get().regSucc(activity);
            }
        }
    }

    void signIn(Activity activity) {
        startSignIn(activity);
    }

    String getSdkVersion(){
        return SDKBridge.get().getSDKVersion();
    }
    /**
     * Stores the auth id and builds the players client that submitGameBegin, submitGameEnd and
     * queryPlayerExtraInfo all call. The current-player request then hands its result to the
     * attached listeners.
     */
    void onAuthIdReady(Activity activity, AuthHuaweiId authHuaweiId) {
        currentAuthId = authHuaweiId;
        //获取client
        playersClient = Games.getPlayersClient(activity, authHuaweiId);
        //登录成功，获取playerinfo
        playersClient.getCurrentPlayer()
                .addOnSuccessListener(new PlayerSuccessListener(this, activity))
                .addOnFailureListener(new PlayerInfoFailListener(this, activity));
    }

    void onPlayerReady(Activity activity, Player player) {
        if (player == null) {
            ToastUtils.showToast(activity, "登录失败");
            SDKBridge.get().loginFailedCallback(99, "登录失败");
            return;
        }
        // The player must be stored before submitGameBegin, which returns early while it is null.
        currentPlayer = player;
        submitGameBegin(activity);

        // Each successful sign-in creates a new handler and cancels the previous one's pending
        // message.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(3301);
        }
        refreshHandler = new PlayerRefreshHandler(this);
        refreshHandler.sendEmptyMessageDelayed(3301, 900 * 1000);
        //华为登录成功，向zsdk后台登录
        ZLog.e(tag, "huawei zsdkLogin Player info: " + player.toString());
        // The signed player fields are sent as a query-style string, for example
        // "ts=123&playerId=p1&playerLevel=3&playerSSign=s".
        StringBuilder builder = new StringBuilder();
        builder.append("ts=").append(player.getSignTs())
                .append("&playerId=").append(player.getPlayerId())
                .append("&playerLevel=").append(player.getLevel())
                .append("&playerSSign=").append(player.getPlayerSign());
        SDKBridge.get().commLogin(activity, builder, new ReqLoginCallbackImpl(activity, new LoginCallback(this, activity)));
    }


    void pay(final Activity activity, OrderReq orderReq) {
        // An invalid order fails with code 2 before anything is stored; a valid one is kept in
        // pendingOrder for the add-account retry.
        if (!SDKBridge.get().checkOrderParam(hostActivity, orderReq, true)) {
            SDKBridge.get().payFailedCallback(2, "参数错误");
            return;
        }
        pendingOrder = orderReq;
        requestOrder(activity, orderReq);
    }

    void createPurchaseIntent(Activity activity, OrderReq orderReq, String order) {
        // A null order only logs, so an add-account retry with no pending order does nothing.
        if (orderReq == null) {
            ZLog.e(tag, "huawei pay orderReq null");
            return;
        }
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        req.setCurrency("CNY");
        req.setDeveloperPayload(order);
        req.setPriceType(0);
        req.setSdkChannel("1");
        req.setProductName(orderReq.getGoodsName());
        // The amount is divided by 100 and printed with two decimals, and Locale.CHINA keeps a dot
        // as the separator: for amount 600 the price is "6.00".
        String price = String.format(Locale.CHINA, "%.2f", orderReq.getAmount() / 100f);
        try {
            req.setAmount(price);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String name = orderReq.getGoodsName();
        // The product id suffix is the sum of the name's char codes modulo 37. For name "ab" and
        // amount 600: 97 + 98 = 195, 195 % 37 = 10, so the id is "goods600_10". The same name and
        // amount always give the same id.
        int nameCode = 0;
        for (int i = 0; i < name.length(); i++) {
            int charCode = name.charAt(i);
            nameCode += charCode;
        }
        nameCode = nameCode % 37;
        long amount = orderReq.getAmount();
        req.setProductId("goods" + amount + "_" + nameCode);
        req.setServiceCatalog("X6");
        req.setCountry("CN");
        Iap.getIapClient(activity).createPurchaseIntentWithPrice(req)
                .addOnSuccessListener(new PurchaseIntentSuccessListener(this, activity))
                .addOnFailureListener(new PurchaseIntentFailListener(this, activity));
    }

    /**
     * Return code 60055 starts the status resolution under addAccountRequestCode; when that screen
     * returns, onActivityResult rebuilds the intent from pendingOrder and pendingPayload. Any
     * other code is only logged.
     */
    public void onPurchaseIntentError(Activity activity, int returnCode, Status status) {
        if (returnCode == 60055) {
            startResolution(activity, status, addAccountRequestCode);
        } else {
            ZLog.e(tag, "huawei pay getBuyIntentWithPrice failed");
        }
    }

    /**
     * The store screen opens only when the status has a resolution and both payment data and
     * signature are present. Otherwise the method returns without any payment callback.
     */
    public void onPurchaseIntentResult(PurchaseIntentResult result, Activity activity) {
        if (result == null) {
            ZLog.e(tag, "huawei pay createPurchaseIntentWithPrice result null");
            return;
        }

        Status status = result.getStatus();
        if (status.getResolution() == null) {
            ZLog.e(tag, "huawei pay createPurchaseIntentWithPrice status.getResolution null");
            return;
        }


        String paymentData = result.getPaymentData();
        String paymentSignature = result.getPaymentSignature();
        ZLog.e(tag, "huawei pay paymentData" + paymentData);
        ZLog.e(tag, "huawei pay paymentSignature" + paymentSignature);
        if (paymentData != null && paymentSignature != null) {
            startResolution(activity, status, purchaseRequestCode);
        }
    }

    /**
     * Starts the resolution under the given request code so its result comes back to
     * onActivityResult; with no resolution, or if sending fails, it only logs.
     */
    private void startResolution(Activity activity, Status status, int requestCode) {
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(activity, requestCode);
            } catch (IntentSender.SendIntentException exp) {
                ZLog.e(tag, "huawei pay startActivityForResult exception " + exp.getMessage());
            }
        } else {
            ZLog.e(tag, "huawei pay startActivityForResult intent is null");
        }
    }

    /**
     * Lists owned purchases with price type 0, the same type createPurchaseIntent uses; the
     * success listener gets the callback and activity for the follow-up steps.
     */
    void queryOwnedPurchases(Activity activity, final PurchaseCallback callback) {
        ZLog.e(tag, "huawei 查询补单");
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(0);
        Iap.getIapClient(activity).obtainOwnedPurchases(req)
                .addOnSuccessListener(new OwnedPurchasesSuccessListener(this, callback, activity))
                .addOnFailureListener(new ReplenishFailListener(this, callback));

    }

    /**
     * A non-static inner class, so post reads the helper's current payCallbackUrl at call time.
     */
    class ReplenishApi extends BaseCommonApi{
        /**
         * 补单回调结果
         * @param inAppPurchaseData 购买数据
         * @param inAppDataSignature 购买数据签名
         * @param callback callback
         */
        void postPurchaseData(String inAppPurchaseData, String inAppDataSignature, Callback callback){
            Map<String, String> params = new HashMap<>();
            params.put("inAppPurchaseData", inAppPurchaseData);
            params.put("inAppDataSignature", inAppDataSignature);
            post(payCallbackUrl, params, callback);
        }
    }

    void replenishOrder(Activity activity, String paymentData, String signature, final PurchaseCallback callback) {
        // With no callback URL nothing is posted, but the callback still fires so the caller's
        // flow ends.
        if (StringUtils.isEmpty(payCallbackUrl)) {
            ZLog.e(tag, "huawei pay 补单 callback url null");
            if (callback != null) {
                callback.onResult();
            }
            return;
        }
        // PayVerifyCallback receives the raw payment data as well as the caller's callback and the
        // activity.
        new ReplenishApi().postPurchaseData(paymentData, signature, new PayVerifyCallback(this, callback, activity, paymentData));

    }

    void consumePurchase(Activity activity, String data, final PurchaseCallback callback) {
        String purchaseToken = "";
        try {
            // The purchase token for consumption is read from the purchase data JSON; the result
            // goes to the consume listeners with the caller's callback.
            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(data);
            purchaseToken = inAppPurchaseData.getPurchaseToken();
        } catch (JSONException e) {
            e.getMessage();
        }
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);

        Iap.getIapClient(activity).consumeOwnedPurchase(req)
                .addOnSuccessListener(new ProductConsumeSuccessListener(this, callback))
                .addOnFailureListener(new ProductConsumeFailListener(this, callback));

    }


    /**
     * Routes the store result by return code. -1 and 60051 go to the owned-purchase query with
     * ReplenishDoneCallback, 60000 reports a cancel with code 99, and 0 posts the purchase data
     * for server checking. Other codes and a null result reach the game through no callback.
     */
    private void handlePayResult(Activity activity, Intent data) {
        PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
        if (purchaseResultInfo != null) {
            switch (purchaseResultInfo.getReturnCode()) {
                case -1:
                case 60051: {
                    // 藏货
                    ZLog.e(tag, "huawei pay handlePayResult ORDER_STATE_FAILED ORDER_PRODUCT_OWNED");
                    queryOwnedPurchases(activity, new ReplenishDoneCallback(this));
                    break;
                }
                case 60000: {
                    // 用户取消支付
                    ZLog.e(tag, "huawei pay handlePayResult cancel");
                    SDKBridge.get().payFailedCallback(99, "支付取消");
                    break;
                }
                case 0: {
                    // 支付成功
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
                    ZLog.e(tag, "huawei pay handlePayResult success " + inAppPurchaseData + " " + inAppDataSignature);
                    replenishOrder(activity, inAppPurchaseData, inAppDataSignature, new BackgroundVerifyCallback(this));
                    break;
                }
                default:
                    break;
            }
        } else {
            ZLog.e(tag, "huawei pay handlePayResult iap failed");
        }


    }
    /**
     * Completion hook for the replenish, query and consume steps; it carries no result and only
     * signals that a step has ended.
     */
    interface PurchaseCallback {
        void onResult();
    }

    void setRoleInfo(RoleInfoReq roleInfoReq) {
        // Role info is stored only while logged in, whereas setExtendData needs only an access
        // token.
        if(getAccess()!=null&&getAccess().isLogged()){
            getAccess().setRoleInfoReq(roleInfoReq);
        }
    }

    void setExtendData(HashMap<String, String> map) {
        if(getAccess()!=null){
            getAccess().setExtendData(map);
        }
    }

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The bridge always sees the result first. Then the request code picks sign-in, payment or
        // the add-account retry, and other codes go only to the bridge.
        SDKBridge.get().onSDKActivityResult(hostActivity, requestCode, resultCode, data);
        if (signInRequestCode == requestCode) {
            handleSignInResult(activity, data);
        } else if (purchaseRequestCode == requestCode) {
            handlePayResult(activity, data);
        } else if (addAccountRequestCode == requestCode) {
            createPurchaseIntent(activity, pendingOrder, pendingPayload);
        }
    }


    void onConfigChanged(Configuration newConfig) {
        SDKBridge.get().onSDKConfigurationChanged(hostActivity, newConfig);
            }

    void onNewIntent(Intent intent) {
        SDKBridge.get().onSDKNewIntent(hostActivity, intent);
    }

    void onExit(Activity activity, IZSDKExitListener listener, IZSDKExitCallback callback) {
        // ZSDK passes a listener here whose after-exit hook clears its helper and singleton.
        SDKBridge.get().onExit(activity, listener, callback);
    }
}
