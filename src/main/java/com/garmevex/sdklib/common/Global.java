/*
 * Holds process-wide SDK values in static fields reached through plain getters and setters.
 * Nothing is initialised here, so each value stays at its Java default (null, false or 0) until a
 * caller stores it. getPackageName is the only accessor that derives a value instead of returning
 * a field.
 */
package com.garmevex.sdklib.common;

import android.content.Context;

/**
 * 全局变量
 */

public class Global {
    /**
     * Stored exactly as passed to setContext; no conversion to the application context happens
     * here.
     */
    private static Context mContext;
    private static boolean appInit;
    private static int realScreenWidth;
    private static int realScreenHeight;
    private static String appid;// 游戏项目APPID
    private static String channelId;// 渠道id
    private static boolean floatingPOpen;// 浮球是否开启
    private static String sdkFlag;// 调用方sdk标记
    private static String verName;// 应用版本名
    private static int verCode;// 应用版本号

    /**
     * Private constructor, because the class is used only through its static members.
     */
    private Global() {
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static boolean isAppInit() {
        return appInit;
    }

    public static void setAppInit(boolean appInit) {
        Global.appInit = appInit;
    }

    public static int getRealScreenWidth() {
        return realScreenWidth;
    }

    public static void setRealScreenWidth(int realScreenWidth) {
        Global.realScreenWidth = realScreenWidth;
    }

    public static int getRealScreenHeight() {
        return realScreenHeight;
    }

    public static void setRealScreenHeight(int realScreenHeight) {
        Global.realScreenHeight = realScreenHeight;
    }

    public static String getAppId() {
        return appid;
    }

    /**
     * The parameter is named gameId, but the value is stored as the app id and returned by
     * getAppId.
     */
    public static void setAppId(String gameId) {
        appid = gameId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        Global.channelId = channelId;
    }

    public static boolean isFloatingPOpen() {
        return floatingPOpen;
    }

    public static void setFloatingPOpen(boolean floatingPOpen) {
        Global.floatingPOpen = floatingPOpen;
    }

    public static String getSdkFlag() {
        return sdkFlag;
    }

    public static void setSdkFlag(String sdkFlag) {
        Global.sdkFlag = sdkFlag;
    }

    public static String getVerName() {
        return verName;
    }

    public static void setVerName(String verName) {
        Global.verName = verName;
    }

    public static int getVerCode() {
        return verCode;
    }

    public static void setVerCode(int verCode) {
        Global.verCode = verCode;
    }

    /**
     * Returns an empty string rather than null when setContext has not been called or was given
     * null.
     */
    public static String getPackageName(){
        return getContext() == null ? "" : getContext().getPackageName();
    }

}
