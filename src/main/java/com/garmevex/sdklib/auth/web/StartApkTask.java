/*
 * UI-thread task for the script's startApk call; it passes the apk url, the file name with ".apk"
 * appended and the save path to DownloadManager.openOrInstallApk, using the page's activity.
 */
package com.garmevex.sdklib.auth.web;

import com.garmevex.sdklib.common.download.DownloadManager;

class StartApkTask implements Runnable {
    StartApkTask(DownloadPage.DownloadJsBridge outer, String url, String fileName, String path) {
        super();
        owner = outer;
        this.url = url;
        this.fileName = fileName;
        savePath = path;
    }

    @Override
    public void run() {
        DownloadManager.getInstance().openOrInstallApk(owner.page.activity, url, fileName + ".apk", savePath);
    }

    final DownloadPage.DownloadJsBridge owner;
    final String url;
    final String fileName;
    final String savePath;
}
