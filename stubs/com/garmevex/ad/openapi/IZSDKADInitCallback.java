// Stand-in for the absent ad module (com.garmevex.ad); it shows no ads.
package com.garmevex.ad.openapi;

public interface IZSDKADInitCallback {
    void onInitResponse(int code, String msg, String adReqExt);
}
