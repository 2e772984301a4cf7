/*
 * Holds debug settings as a plain Serializable bean: two int flags, a URL and an app id, each with
 * a getter and setter and no validation or range checks.
 */
package com.garmevex.sdklib.comm.bean;

import java.io.Serializable;

public class DebugInfo implements Serializable {

    private int logDebug;
    private int reqDebug;
    private String reqDebugUrl;
    private String appid;

    public DebugInfo() {
        super();
    }

    /**
     * Values are stored exactly as given; the no-argument constructor leaves both ints at 0 and
     * both strings null.
     */
    public DebugInfo(int logDebug, int reqDebug, String reqDebugUrl, String appid) {
        super();
        this.logDebug = logDebug;
        this.reqDebug = reqDebug;
        this.reqDebugUrl = reqDebugUrl;
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public int getLogDebug() {
        return logDebug;
    }

    public int getReqDebug() {
        return reqDebug;
    }

    public String getReqDebugUrl() {
        return reqDebugUrl;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setLogDebug(int logDebug) {
        this.logDebug = logDebug;
    }

    public void setReqDebug(int reqDebug) {
        this.reqDebug = reqDebug;
    }

    public void setReqDebugUrl(String reqDebugUrl) {
        this.reqDebugUrl = reqDebugUrl;
    }

    @Override
    public String toString() {
        // Prints all four fields with the two strings in single quotes; a null string prints as
        // null.
        return "DebugInfo{" +
                "logDebug=" + logDebug +
                ", reqDebug=" + reqDebug +
                ", reqDebugUrl='" + reqDebugUrl + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }
}
