/*
 * Builds GET calls from the url and params collected in HttpBuilder.
 */
package com.garmevex.sdklib.utils.network.builder;

import com.garmevex.sdklib.utils.network.request.HttpRequest;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.utils.network.request.RequestCall;

/**
 * GET 请求，参数拼接在url后
 */
public class GetHttpBuilder extends HttpBuilder {

    /**
     * Overridden only so the chain keeps the GetHttpBuilder type.
     */
    @Override
    public GetHttpBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public RequestCall build() {
        // A GET never carries files, so the file list is null.
        return new RequestCall(new HttpRequest(url, params),
                new Request("GET", Request.TYPE_GET, null));
    }
}
