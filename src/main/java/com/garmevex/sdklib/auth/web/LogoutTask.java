/*
 * Reports logout through the SDKBridge callback, then closes the page, so the callback runs before
 * the activity finishes.
 */
package com.garmevex.sdklib.auth.web;

import com.garmevex.sdklib.open.SDKBridge;

class LogoutTask implements Runnable {
    LogoutTask(DownloadPage.DownloadJsBridge outer) {
        super();
        owner = outer;
    }

    @Override
    public void run() {
        SDKBridge.get().getZsdkCallback().onLogout();
        owner.page.closePage();
    }

    final DownloadPage.DownloadJsBridge owner;
}
