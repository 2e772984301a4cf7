/*
 * Exposes values from the SDKInitResp.Data held by SDKLibBridge. Each call fetches the data from
 * the bridge rather than caching it, so each result reflects whatever data is present at that
 * moment. Most getters Base64-decode their field through StringUtils.decodeBase64Str, while
 * getNotice returns its field as stored. Each getter returns an empty string when the bridge has
 * no init data. One instance lives in a nested holder class, and classes in this package such as
 * PayApi read endpoints from it, e.g. getDecodedI201 as the order URL.
 */
package com.garmevex.sdklib.common.api;

import com.garmevex.sdklib.auth.SDKLibBridge;
import com.garmevex.sdklib.open.respinfo.SDKInitResp;
import com.garmevex.sdklib.utils.StringUtils;

/**
 * 获取接口地址
 */
public class InitConfig {
    public static InitConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private InitConfig() {

    }

    private static class InstanceHolder {
        private final static InitConfig INSTANCE = new InitConfig();
    }

    /**
     * Each getter calls this twice, once for the null check and once for the read, so both reach
     * the bridge.
     */
    private SDKInitResp.Data getInitData() {
        return SDKLibBridge.get().getInitData();
    }

    /**
     * Package-private; only getDecodedI303, getDecodedI301, getNotice and getH5Url are public.
     */
    String getDecodedI106() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI106()) : "";
    }

    String getDecodedI104() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI104()) : "";
    }

    String getDecodedI103() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI103()) : "";
    }

    String getDecodedI109() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI109()) : "";
    }

    String getDecodedI108() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI108()) : "";
    }

    String getDecodedI107() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI107()) : "";
    }

    public String getDecodedI303() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI303()) : "";
    }

    String getDecodedI501() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI501()) : "";
    }

    String getDecodedI102() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI102()) : "";
    }

    String getDecodedI110() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI110()) : "";
    }

    String getDecodedI101() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI101()) : "";
    }

    String getDecodedI302() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI302()) : "";
    }

    String getDecodedI201() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI201()) : "";
    }

    public String getDecodedI301() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getI301()) : "";
    }


    /**
     * The notice is the only value passed through without Base64 decoding.
     */
    public String getNotice() {
        return getInitData() != null ? getInitData().getNotice() : "";
    }

    public String getH5Url() {
        return getInitData() != null ? StringUtils.decodeBase64Str(getInitData().getH5url()) : "";
    }
}
