/*
 * Builds the account-related HTTP requests. Most public methods put their arguments into a new
 * string map under fixed keys and post it to an endpoint read from InitConfig, passing the
 * caller's Callback straight through. initSdk instead starts from getPrivateParam on the request
 * bean and picks a test or normal init URL from a debug flag. The two nested StringCallback
 * subclasses turn network events into IReqCallback calls and report any request failure as
 * onError(true). Callers reach the shared object through get().
 */
package com.garmevex.sdklib.common.api;

import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.Callback;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;

import java.util.HashMap;
import java.util.Map;

public class AccountApi extends BaseCommonApi {

    private static AccountApi instance;

    private static class ApiHolder {
        private final static AccountApi instance = new AccountApi();
    }

    /**
     * The unlocked check handles the common case cheaply. The second check inside the class lock
     * stops a caller that waited on the lock from building another instance after the first caller
     * has created one.
     */
    public static AccountApi get() {
        if (null == instance) {
            synchronized (AccountApi.class) {
                if (null == instance) {
                    instance = new AccountApi();
                }
            }
        }
        return instance;
    }

    private AccountApi() { }

    public void verifyUserCode(String uid, String code, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("code", code);

        // The endpoint is read from InitConfig on every call rather than stored, so each request
        // uses whatever InitConfig holds at that moment.
        post(InitConfig.getInstance().getDecodedI104(), params, callback);
    }

    public void resetPassword(String token, String password, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("password", password);

        post(InitConfig.getInstance().getDecodedI109(), params, callback);
    }

    public void verifyAccount(String account, String code, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("code", code);

        post(InitConfig.getInstance().getDecodedI108(), params, callback);
    }

    public void requestTelCode(String uid, String tel, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("tel", tel);

        post(InitConfig.getInstance().getDecodedI103(), params, callback);
    }

    /**
     * When called from SdkManager.submitLogin, data is the Base64 text of the login payload and
     * verify is the device signature.
     */
    public void login(String data, String verify, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        params.put("verify", verify);

        post(InitConfig.getInstance().getDecodedI102(), params, callback);
    }

    public void register(String account, String password, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);

        post(InitConfig.getInstance().getDecodedI101(), params, callback);
    }

    public void submitFeedback(String cause, String body, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Null cause or body becomes an empty string, so both keys always carry a non-null value.
        // No other method here substitutes nulls.
        params.put("cause", null == cause ? "" : cause);
        params.put("body", null == body ? "" : body);

        post(InitConfig.getInstance().getDecodedI302(), params, callback);
    }

    public void queryAccount(String account, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);

        post(InitConfig.getInstance().getDecodedI107(), params, callback);
    }

    public void checkToken(String token, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        post(InitConfig.getInstance().getDecodedI501(), params, callback);
    }

    public void quickRegister(String verify, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("verify", verify);

        post(InitConfig.getInstance().getDecodedI110(), params, callback);
    }

    public void authenticateRealName(String uid, String realname, String iDCard, int cardType, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("realname", realname);
        params.put("IDcard", iDCard);
        // cardType is sent as decimal text, so 1 becomes "1". The key is spelled exactly IDcard.
        params.put("cardtype", String.valueOf(cardType));

        post(InitConfig.getInstance().getDecodedI106(), params, callback);
    }

    /**
     * 初始化
     */
    public void initSdk(ReqInitBean initReq, Callback callback) {
        // The bean's init_extend value is re-added under the key extends and any init_extend entry
        // is removed, so the value is sent once, under the new name.
        Map<String, String> params = getPrivateParam(initReq);
        params.put("extends", initReq.getInit_extend());
        params.remove("init_extend");

        String initUrl;
        // With ZLog.DBG_F_REQ true the request goes to ApiUrls.testInitUrl, otherwise to
        // ApiUrls.initUrl. Unlike the other methods, the URL does not come from InitConfig.
        if (ZLog.DBG_F_REQ) {
            initUrl = ApiUrls.testInitUrl;
        } else {
            initUrl = ApiUrls.initUrl;
        }
        post(initUrl, params, callback);
    }

    /**
     * Each event is forwarded only after a null check, so with no listener every event is dropped.
     */
    static class ReqCallbackForwarder extends StringCallback {
        final AccountApi api;
        final IReqCallback callback;

        ReqCallbackForwarder(AccountApi api, IReqCallback callback) {
            super();
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onResponse(String response) {
            dispatchResponse(response);
        }

        @Override
        public void onBefore(Request request) {
            if(this.callback != null) {
                this.callback.onBefore();
            }
        }

        @Override
        public void onAfter() {
            if(this.callback != null) {
                this.callback.onAfter();
            }
        }

        /**
         * The Call and Exception are not passed on; the listener receives only the true flag.
         * SdkManager uses false when it rejects input locally.
         */
        @Override
        public void onError(Call call, Exception e) {
            if(this.callback != null) {
                this.callback.onError(true);
            }
        }

        /**
         * The raw response string is forwarded without any parsing.
         */
        public void dispatchResponse(String response) {
            if(this.callback != null) {
                this.callback.onResponse(response);
            }
        }
    }

    /**
     * Same forwarding as ReqCallbackForwarder; a null callback silences every event.
     */
    static class ReqCallbackRelay extends StringCallback {
        final AccountApi api;
        final IReqCallback callback;

        ReqCallbackRelay(AccountApi api, IReqCallback callback) {
            super();
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onResponse(String response) {
            dispatchResponse(response);
        }

        @Override
        public void onBefore(Request request) {
            if(this.callback != null) {
                this.callback.onBefore();
            }
        }

        @Override
        public void onAfter() {
            if(this.callback != null) {
                this.callback.onAfter();
            }
        }

        @Override
        public void onError(Call call, Exception e) {
            if(this.callback != null) {
                this.callback.onError(true);
            }
        }

        public void dispatchResponse(String response) {
            if(this.callback != null) {
                this.callback.onResponse(response);
            }
        }
    }
}
