/*
 * Relays the network events of the login request started by SdkManager.submitLogin to the caller's
 * IReqCallback. When that listener is null, every event is dropped, and any network error arrives
 * as onError(true).
 */
package com.garmevex.sdklib.common.api;

import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;

class LoginCallback extends StringCallback {
    final SdkManager owner;
    /**
     * May be null; every override checks it before forwarding.
     */
    final IReqCallback callback;

    LoginCallback(SdkManager owner, IReqCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if(this.callback != null) {
            this.callback.onResponse(response);
        }
    }

    @Override
    public void onAfter() {
        if(this.callback != null) {
            this.callback.onAfter();
        }
    }

    @Override
    public void onBefore(Request request) {
        if(this.callback != null) {
            this.callback.onBefore();
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        // The Call and Exception are discarded; only the true flag reaches the listener.
        if(this.callback != null) {
            this.callback.onError(true);
        }
    }
}
