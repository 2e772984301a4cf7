/*
 * Mutable static init endpoints; applyDebugConfig can replace testInitUrl at runtime.
 */
package com.garmevex.sdklib.common.api;

public class ApiUrls {

    public static String testInitUrl = "https://test.sdk-host.example/api/init";
    public static String initUrl = "https://api.sdk-host.example/api/init";
}
