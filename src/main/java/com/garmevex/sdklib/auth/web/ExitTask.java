/*
 * UI-thread task for the script's keyback call; it shows a two-button confirm dialog whose answer
 * ExitConfirmListener handles.
 */
package com.garmevex.sdklib.auth.web;

import com.garmevex.sdklib.utils.DialogUtils;

class ExitTask implements Runnable {
    ExitTask(DownloadPage.DownloadJsBridge outer) {
        super();
        owner = outer;
    }

    @Override
    public void run() {
        DialogUtils.showSimple(owner.page.activity, "确认", "取消", "退出个人中心？", new ExitConfirmListener(this));
    }

    final DownloadPage.DownloadJsBridge owner;
}
