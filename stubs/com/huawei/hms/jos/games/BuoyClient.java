// Stand-in for Huawei HMS game services (players, events, float window); not the real service.
package com.huawei.hms.jos.games;

/**
 * Game assistant float window; the stand-in only records whether it is shown.
 */
public class BuoyClient {

    private static volatile boolean floatWindowShown;

    BuoyClient() {
    }

    public void showFloatWindow() {
        floatWindowShown = true;
    }

    public void hideFloatWindow() {
        floatWindowShown = false;
    }

    /**
     * True after showFloatWindow until the next hideFloatWindow.
     */
    public static boolean isFloatWindowShown() {
        return floatWindowShown;
    }
}
