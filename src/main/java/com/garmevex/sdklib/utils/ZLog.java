/*
 * Wraps android.util.Log with global switches and a message prefix. Each level writes only when
 * DBG_F or DEBUG_LOG is true, drops null messages and prepends msgPrefix. The single-argument
 * overloads use the fixed ZSDK_Log tag.
 */
package com.garmevex.sdklib.utils;

import android.util.Log;

public class ZLog {
    private static final String TAG="ZSDK_Log";
    /**
     * Starts empty, so messages are unchanged until setMsgPrefix is called; a null prefix would
     * appear as the text "null".
     */
    private static String msgPrefix = "";

    /**
     * 是否打印所有 DEBUG INFO VERBOSE
     */
    public static boolean DBG_F;

    /**
     * Either this flag or DBG_F enables every level; the checks below treat the two the same way.
     */
    public static boolean DEBUG_LOG;

    /**
     * 是否打印网络请求和响应信息
     */
    public static boolean DBG_F_REQ;

    /**
     * Throws even when called through reflection, so no instance can be created.
     */
    private ZLog(){
        throw new UnsupportedOperationException("Cannot instantiate the object");
    }

    private static String content(String msg) {
        return msgPrefix + msg;
    }

    public static void setMsgPrefix(String msgPrefix) {
        ZLog.msgPrefix = msgPrefix;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DBG_F || DEBUG_LOG) {
            if (null != msg)
                Log.d(tag, content(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    /**
     * When a throwable is given, its stack trace is logged with the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (DBG_F || DEBUG_LOG) {
            if (null != msg)
                if (tr == null)
                    Log.e(tag, content(msg));
                else
                    Log.e(tag, content(msg), tr);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DBG_F || DEBUG_LOG) {
            if (null != msg)
                Log.i(tag, content(msg));
        }
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (DBG_F || DEBUG_LOG) {
            if (null != msg)
                Log.v(tag, content(msg));
        }
    }

}
