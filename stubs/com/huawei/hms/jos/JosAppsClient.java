// Stand-in for Huawei HMS JOS (game app init); not the real service.
package com.huawei.hms.jos;

public class JosAppsClient {

    JosAppsClient() {
    }

    /**
     * The stand-in game services need no start-up work.
     */
    public void init() {
    }
}
