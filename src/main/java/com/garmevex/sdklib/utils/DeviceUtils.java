/*
 * Reads facts about the host app and the device from PackageManager, TelephonyManager,
 * WifiManager, Settings.Secure and the Build constants. Most readers turn a missing service or a
 * failed lookup into a fallback value (null, 0 or an empty string) instead of throwing.
 * getPackageInfo is shared by the version readers and collectDeviceInfo, so they all see the same
 * lookup result.
 */
package com.garmevex.sdklib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * 设备与宿主应用信息
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    /**
     * AndroidManifest application 下 meta-data 的值（数字为 Integer），没有则返回 null
     */
    public static Object getMetaData(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                // The value keeps the type the manifest declares, so callers must cast it; a
                // missing key returns null, just like a missing Bundle.
                return metaData.get(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SIM 运营商代码（MCC+MNC，如 46000），没有 SIM 时为 0
     */
    public static int getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return 0;
        }
        // An operator code such as "46000" becomes 46000; an empty or non-numeric string gives 0,
        // the same as having no telephony service.
        String operator = tm.getSimOperator();
        try {
            return TextUtils.isEmpty(operator) ? 0 : Integer.parseInt(operator);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 宿主应用版本名
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // The fallback only covers a failed lookup; versionName itself may be null in the package
        // info, and then null is returned.
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    /**
     * 宿主应用版本号
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks only for the basic package info, which already holds versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 收集设备参数：版本名、版本号和 Build 的各字段，每行 "key=value"
     */
    public static String collectDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        PackageInfo packageInfo = getPackageInfo(context);
        if (null != packageInfo) {
            String versionName = null == packageInfo.versionName ? "null" : packageInfo.versionName;
            sb.append("VersionName=").append(versionName).append("\n");
            sb.append("VersionCode=").append(packageInfo.versionCode).append("\n");
        }

        // Reflects over every declared field of Build, including private ones made accessible. A
        // field that cannot be read is logged and skipped, so the rest are still collected.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String name = field.getName();
                // A null receiver reads a static field; a field that needs an instance would throw
                // and be skipped by the catch below.
                Object value = field.get(null);
                String strValue = String.valueOf(value);
                //对时间的value做格式化
                if ("time".equals(name.toLowerCase())) {
                    strValue = TimeUtils.format2Time(Build.TIME, "yyyy-MM-dd HH:mm:ss");
                }
                sb.append(name).append("=").append(strValue).append("\n");
            } catch (Exception e) {
                ZLog.e(TAG, "an error occured when collect device info", e);
            }
        }
        return sb.toString();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 由设备硬件信息生成的 UUID，同一设备不变
     */
    public static String getDeviceUUID() {
        // Concatenates the hardware strings with no separator and hashes them with
        // nameUUIDFromBytes, which gives an MD5-based UUID; devices with the same values get the
        // same UUID.
        String devInfo = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(devInfo.getBytes()).toString();
    }

    /**
     * Wi-Fi MAC 地址（Android 6.0 起系统只返回固定值），取不到时返回 ""
     */
    public static String getMacAddress(Context context) {
        try {
            // Gets WifiManager from the application context. Any exception, including a missing
            // service, yields an empty string.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 需要 READ_PHONE_STATE 权限，Android 10 起不可用；取不到时返回 ""
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null service and a null device id both give an empty string.
        String imei = tm == null ? null : tm.getDeviceId();
        return imei == null ? "" : imei;
    }
}
