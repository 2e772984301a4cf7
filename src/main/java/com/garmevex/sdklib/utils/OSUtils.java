package com.garmevex.sdklib.utils;

import android.os.Build;

/**
 * Android 系统版本 判断
 */
public class OSUtils {
    /**
     * API Level 23 -for Android M - 6
     */
    public static boolean isAndroidM23() {
        // Each check is "at least" this API level, so it also holds on every later version.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * API Level 24 -for Android N - 7.0
     */
    public static boolean isAndroidN24() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
    /**
     * API Level 25 -for Android N - 7.x
     */
    public static boolean isAndroidN25(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    /**
     * API Level 26 -for Android O - 8.0
     */
    public static boolean isAndroidO26(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroidO27(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    /**
     * API Level 28 -for Android P - 9.0
     */
    public static boolean isAndroidP28(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * API Level 29 -for Android Q - 10.0
     */
    public static boolean isAndroidQ29(){
        // FileUtils.sdCardIsMounted skips the mount check when this returns true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

}
