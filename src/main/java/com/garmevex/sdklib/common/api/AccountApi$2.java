package com.garmevex.sdklib.common.api;

import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;

/**
 * Same forwarding as AccountApi$1; a null callback silences every event.
 */
class AccountApi$2 extends StringCallback {
    final AccountApi api;
    final IReqCallback callback;

    AccountApi$2(AccountApi api, IReqCallback callback) {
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
     * The exception is discarded and the callback always gets onError(true).
     */
    @Override
    public void onError(Call call, Exception e) {
        if(this.callback != null) {
            this.callback.onError(true);
        }
    }

    /**
     * Single path for delivering a response, used by onResponse.
     */
    public void dispatchResponse(String response) {
        if(this.callback != null) {
            this.callback.onResponse(response);
        }
    }
}
