/*
 * Adapts Callback to String results: parseNetworkResponse returns the body's getBody value, and
 * onResponse(Object) casts it back to String.
 */
package com.garmevex.sdklib.utils.network.callback;

import com.garmevex.sdklib.utils.network.request.Response;

/**
 * Delivers the response body as a String; subclasses override onResponse(String).
 */
public abstract class StringCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return response.body().getBody();
    }

    @Override
    public void onResponse(Object response) {
        onResponse((String) response);
    }

    /**
     * Does nothing by default, so a subclass overrides it only when it needs the result.
     */
    public void onResponse(String response) {
    }
}
