/*
 * UI-thread task that starts an apk download for the page script, asking first when the device is
 * on mobile data.
 */
package com.garmevex.sdklib.auth.web;

import com.garmevex.sdklib.common.download.DownloadManager;
import com.garmevex.sdklib.utils.DialogUtils;
import com.garmevex.sdklib.utils.NetworkUtils;

class DownloadTask implements Runnable {
    DownloadTask(DownloadPage.DownloadJsBridge outer, String url, String fileName) {
        super();
        this.owner = outer;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // On mobile data the download waits for DownloadConfirmListener; otherwise it starts at
        // once, and a file name such as "game" is saved as "game.apk".
        if (NetworkUtils.isMobile(this.owner.page.activity)) {
            DialogUtils.showSimple(this.owner.page.activity, "继续下载", "取消下载", "当前处于移动数据网络，下载需要消耗流量", new DownloadConfirmListener(this));
        }
        else {
            DownloadManager.getInstance().startDownloadService(this.owner.page.activity, this.url, this.fileName + ".apk");
        }
    }

    final DownloadPage.DownloadJsBridge owner;
    final String url;
    final String fileName;
}
