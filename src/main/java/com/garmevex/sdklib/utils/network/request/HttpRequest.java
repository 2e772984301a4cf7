package com.garmevex.sdklib.utils.network.request;

import java.util.Map;

/**
 * The url and the form parameters of one request.
 */
public class HttpRequest {
    public String url;
    /**
     * Null when the builder was given no params.
     */
    public Map<String, String> params;

    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}
