/*
 * Returns a new builder on each call, so settings from one request never carry over to the next.
 */
package com.garmevex.sdklib.utils.network;

import com.garmevex.sdklib.utils.network.builder.GetHttpBuilder;
import com.garmevex.sdklib.utils.network.builder.PostHttpBuilder;

/**
 * Entry point of the request builders.
 */
public class HttpUtils {

    public static PostHttpBuilder post() {
        return new PostHttpBuilder();
    }

    public static GetHttpBuilder get() {
        return new GetHttpBuilder();
    }
}
