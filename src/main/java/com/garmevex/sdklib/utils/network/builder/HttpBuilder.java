package com.garmevex.sdklib.utils.network.builder;

import com.garmevex.sdklib.utils.network.request.RequestCall;

import java.util.Map;

/**
 * Collects url, params, headers and tag; build() turns them into a RequestCall.
 * RequestCall sends only url and params.
 */
public abstract class HttpBuilder {
    protected String url;
    /**
     * The map is kept as given, not copied, and reaches HttpRequest the same way. It may stay
     * null.
     */
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected Object tag;

    public HttpBuilder url(String url) {
        this.url = url;
        return this;
    }

    public HttpBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Each call builds a new RequestCall from the fields as they are at that moment.
     */
    public abstract RequestCall build();
}
