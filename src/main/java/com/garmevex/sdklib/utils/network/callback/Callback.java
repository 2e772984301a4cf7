package com.garmevex.sdklib.utils.network.callback;

import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.utils.network.request.Response;

/**
 * Result callback of RequestCall. onBefore runs on the calling thread before the request starts,
 * parseNetworkResponse on the worker thread, onAfter, onResponse and onError on the main thread.
 * Not generic: onResponse gets whatever parseNetworkResponse returned.
 */
public abstract class Callback {

    /**
     * Used by RequestCall when no callback is given; does nothing.
     */
    public static final Callback CALLBACK_DEFAULT = new Callback() {

        @Override
        public Object parseNetworkResponse(Response response) throws Exception {
            // The default yields null, so its onResponse always receives null.
            return null;
        }

        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(Object response) {
        }
    };

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /**
     * 在子线程中解析响应
     */
    public abstract Object parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    /**
     * Receives the object returned by parseNetworkResponse. A subclass casts it to the type it
     * returned.
     */
    public abstract void onResponse(Object response);
}
