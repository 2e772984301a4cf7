/*
 * Picks one device identifier by trying sources in a fixed order: IMEI, then the stored OAID,
 * Android ID, a UUID from DeviceUtils, and lastly the MAC address. It returns the first non-empty
 * value, or "" if none is found. The OAID fields are static and are only read here, so they must
 * be filled through setSupportOaid and setOaid before getDeviceId can return an OAID.
 */
package com.garmevex.sdklib.comm.compat;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import com.garmevex.sdklib.permission.base.KPermission;
import com.garmevex.sdklib.utils.DeviceUtils;
import com.garmevex.sdklib.utils.EncryptUtils;
import com.garmevex.sdklib.utils.OSUtils;
import com.garmevex.sdklib.utils.StringUtils;

public class DeviceCompat {
    private static final String TAG = "DeviceCompat";
    /**
     * Static state shared by every caller in the process; it starts as false and null.
     */
    private static boolean supportOaid;
    private static String oaid;

    public static String getDeviceId(Context context) {

        String imei = getIMEI(context);
        if (!StringUtils.isEmpty(imei)) {
            return imei;
        }
        Log.e(TAG, "getDeviceId-imei null");
        // The stored OAID is consulted only after setSupportOaid(true); otherwise this step is
        // skipped even if an OAID was set.
        if (isSupportOaid()) {
            String oaid = getOaid();
            if (!StringUtils.isEmpty(oaid)) {
                return oaid;
            }
        }

        Log.e(TAG, "getDeviceId-oaid null");

        String androidId = DeviceUtils.getAndroidId(context);
        if (!StringUtils.isEmpty(androidId)) {
            return androidId;
        }
        Log.e(TAG, "getDeviceId-AndroidId null");

        String deviceUUID = DeviceUtils.getDeviceUUID();
        if (!StringUtils.isEmpty(deviceUUID)) {
            return deviceUUID;
        }
        Log.e(TAG, "getDeviceId-deviceUUID null");

        // The MAC address is tried only when OSUtils.isAndroidM23() returns false.
        if (!OSUtils.isAndroidM23()) {
            String macAddress = DeviceUtils.getMacAddress(context);
            if (!StringUtils.isEmpty(macAddress)) {
                return macAddress;
            }
        }

        Log.e(TAG, "getDeviceId-macAddress null");

        return "";
    }

    public static String getDeviceIdMD5(Context context) {
        // When every source is empty, the "" result is still passed to md5Encryption.
        return EncryptUtils.md5Encryption(getDeviceId(context));
    }

    public static String getIMEI(Context context) {
        // No IMEI is read when OSUtils.isAndroidQ29() is true; otherwise READ_PHONE_STATE must
        // already be granted, and "" is returned without it.
        if (OSUtils.isAndroidQ29()) {
            return "";
        } else {
            if (KPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                return DeviceUtils.getIMEI(context);
            } else {
                Log.e(TAG, "getIMEI os <29 no permission READ_PHONE_STATE");
                return "";
            }
        }
    }

    public static boolean isSupportOaid() {
        return supportOaid;
    }

    public static void setSupportOaid(boolean supportOaid) {
        DeviceCompat.supportOaid = supportOaid;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String oaid) {
        DeviceCompat.oaid = oaid;
    }
}
