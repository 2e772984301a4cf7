/*
 * UI-thread task, posted by DownloadJsBridge.downloadPause, that asks the shared DownloadManager
 * to cancel the task for one apk url.
 */
package com.garmevex.sdklib.auth.web;

import com.garmevex.sdklib.common.download.DownloadManager;

class DownloadPauseTask implements Runnable {
    DownloadPauseTask(DownloadPage.DownloadJsBridge outer, String url) {
        super();
        owner = outer;
        this.url = url;
    }

    @Override
    public void run() {
        DownloadManager.getInstance().cancelTask(url);
    }

    final DownloadPage.DownloadJsBridge owner;
    final String url;
}
