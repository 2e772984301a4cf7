/*
 * Classifies the device's active connection as Wi-Fi, 2G, 3G, 4G, unavailable or unknown, and
 * reports Wi-Fi link details and connectivity. getNetworkClass asks ConnectivityManager for the
 * active network and, for mobile links, reads TelephonyManager's network type.
 * getNetworkClassByType collapses that into the NETWORK_* codes, and getNetworkType maps those to
 * 1–5. The static service fields are overwritten by their getters on every call, and callers read
 * a field right after calling its getter, so that order must be kept.
 */
package com.garmevex.sdklib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 获取网络相关信息
 */
public class NetworkUtils {
    public static final int NETWORK_UNKNOWN = 0x0105;
    public static final int NETWORK_UNAVAILABLE = 0x0106;
    public static final int NETWORK_WIFI = 0x0104;
    public static final int NETWORK_4G = 0x0103;
    public static final int NETWORK_3G = 0x0102;
    public static final int NETWORK_2G = 0x0101;

    //class NetworkType in {@link TelephonyManager}
    private static final int NETWORK_TYPE_IDEN = TelephonyManager.NETWORK_TYPE_IDEN;
    private static final int NETWORK_TYPE_1xRTT = TelephonyManager.NETWORK_TYPE_1xRTT;
    private static final int NETWORK_TYPE_EHRPD = TelephonyManager.NETWORK_TYPE_EHRPD;
    private static final int NETWORK_TYPE_EVDO_B = TelephonyManager.NETWORK_TYPE_EVDO_B;
    private static final int NETWORK_TYPE_EVDO_0 = TelephonyManager.NETWORK_TYPE_EVDO_0;
    private static final int NETWORK_TYPE_EVDO_A = TelephonyManager.NETWORK_TYPE_EVDO_A;
    private static final int NETWORK_TYPE_EDGE = TelephonyManager.NETWORK_TYPE_EDGE;
    private static final int NETWORK_TYPE_GPRS = TelephonyManager.NETWORK_TYPE_GPRS;
    private static final int NETWORK_TYPE_HSDPA = TelephonyManager.NETWORK_TYPE_HSDPA;
    private static final int NETWORK_TYPE_HSUPA = TelephonyManager.NETWORK_TYPE_HSUPA;
    private static final int NETWORK_TYPE_HSPA = TelephonyManager.NETWORK_TYPE_HSPA;
    private static final int NETWORK_TYPE_CDMA = TelephonyManager.NETWORK_TYPE_CDMA;
    private static final int NETWORK_TYPE_LTE = TelephonyManager.NETWORK_TYPE_LTE;
    private static final int NETWORK_TYPE_HSPAP = TelephonyManager.NETWORK_TYPE_HSPAP;
    private static final int NETWORK_TYPE_UMTS = TelephonyManager.NETWORK_TYPE_UMTS;
    /**
     * Holds only the latest lookup; getNetworkClass reads it immediately after getTelephonyManager
     * sets it.
     */
    private static TelephonyManager telephonyManager;
    private static ConnectivityManager connectivity;
    private static WifiInfo wifiInfo;



    /**
     * Fetches the service afresh on every call instead of reusing the cached field, and returns
     * null if the context provides none.
     */
    private static ConnectivityManager getConnectivityService(Context ctx){
        if(connectivity != null) {
            connectivity = null;
        }
        connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity;
    }


    public static int getCurrentNetworkType(Context ctx) {
        return getNetworkClass(ctx);
    }


    private static int getNetworkClass(Context ctx) {
        int networkClass = NETWORK_UNKNOWN;
        try {
            // This call also sets the connectivity field that the next line reads.
            if(getConnectivityService(ctx) == null) return NETWORK_UNKNOWN;
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            // The active network must be both available and connected; a missing or disconnected
            // network yields NETWORK_UNAVAILABLE.
            if(activeNetwork != null && activeNetwork.isAvailable()
                    && activeNetwork.isConnected()) {
                int type = activeNetwork.getType();
                if(type == ConnectivityManager.TYPE_WIFI) {
                    networkClass = NETWORK_WIFI;
                } else if(type == ConnectivityManager.TYPE_MOBILE) {
                    if(getTelephonyManager(ctx) == null) return NETWORK_UNKNOWN;
                    // Stores a raw TelephonyManager network type, not a NETWORK_* code;
                    // getNetworkClassByType converts it, for example NETWORK_TYPE_LTE to
                    // NETWORK_4G. Other connection types leave NETWORK_UNKNOWN.
                    networkClass = telephonyManager.getNetworkType();
                }
            } else {
                networkClass = NETWORK_UNAVAILABLE;
            }
        } catch (Exception e) {
            // Any exception leaves networkClass at the value it held when the exception was
            // thrown, and that value is still mapped below.
            e.printStackTrace();
        }
        return getNetworkClassByType(networkClass);
    }

    private static NetworkInfo getNetworkInfo(Context ctx){
        if(getConnectivityService(ctx) == null) return null;
        return getConnectivityService(ctx).getActiveNetworkInfo();
    }

    //网络类型
    //1-WIFI，2-2G，3-3G，4-4G，5-其他
    public static int getNetworkType(Context ctx){
        // Defaults to 5, so NETWORK_UNAVAILABLE and NETWORK_UNKNOWN both give 5; an LTE link goes
        // from NETWORK_4G to 4.
        int networkType = 5;
        int currentNetworkType = getCurrentNetworkType(ctx);
        switch (currentNetworkType){
            case NETWORK_WIFI:
                networkType = 1;
                break;
            case NETWORK_2G:
                networkType = 2;
                break;
            case NETWORK_3G:
                networkType = 3;
                break;
            case NETWORK_4G:
                networkType = 4;
                break;
        }
        return  networkType;
    }

    private static TelephonyManager getTelephonyManager(Context ctx){
        if(telephonyManager != null) {
            telephonyManager = null;
        }
        telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager;
    }

    private static WifiInfo getWifiInfo(Context ctx){
        if(wifiInfo != null) {
            wifiInfo = null;
        }
        // The WifiManager is taken from the application context.
        WifiManager wifiManager = (WifiManager)ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo;
    }


    public static int getWifiLinkSpeed(Context ctx){
        WifiInfo wifiInfo = getWifiInfo(ctx);
        // Returns 0 when no connection info exists; otherwise the link speed in Mbps.
        return (wifiInfo == null)  ? 0: wifiInfo.getLinkSpeed();
    }

    public static int getWifiRssi(Context ctx){
        WifiInfo wifiInfo = getWifiInfo(ctx);
        // Returns 0 when no connection info exists; otherwise the signal strength in dBm.
        return (wifiInfo == null)  ? 0: wifiInfo.getRssi();
    }

    public static boolean isMobile(Context ctx){
        NetworkInfo networkInfo = getNetworkInfo(ctx);
        // Checks only the active network's type, without the available and connected test that
        // getNetworkClass applies.
        return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * 判断网络是否可用
     */

    public static boolean isNetworkAvailable(Context ctx) {
        boolean isConnected = false;
        if(getConnectivityService(ctx) == null) return false;
        // Scans every network, not only the active one, and stops at the first in CONNECTED state;
        // a null array gives false.
        NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
        if (networkInfos != null) {
            for (NetworkInfo networkInfo : networkInfos) {
                if (networkInfo != null
                        && networkInfo.getState() == NetworkInfo.State.CONNECTED
                        ) {
                    isConnected = true;
                    break;
                }
            }
        }
        return isConnected;
    }

    public static boolean isWifi(Context ctx) {
        NetworkInfo networkInfo = getNetworkInfo(ctx);
        return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }


    //根据类型获取网络类型-网络类别 2G,3G,4G
    private static int getNetworkClassByType(int networkType) {
        // Wi-Fi and unavailable codes from getNetworkClass pass through unchanged. Telephony types
        // are grouped by generation, and any other value maps to NETWORK_UNKNOWN.
        switch (networkType) {
            case NETWORK_UNAVAILABLE:
                return NETWORK_UNAVAILABLE;
            case NETWORK_WIFI:
                return NETWORK_WIFI;
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                return NETWORK_2G;

            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return NETWORK_3G;

            case NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_UNKNOWN;
        }
    }


}
