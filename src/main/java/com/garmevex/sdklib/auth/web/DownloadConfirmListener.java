/*
 * Button handler for DownloadTask's mobile-data dialog; it starts the download service for the
 * task's url, saving the file under the task's file name plus ".apk".
 */
package com.garmevex.sdklib.auth.web;

import android.content.DialogInterface;

import com.garmevex.sdklib.common.download.DownloadManager;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    DownloadConfirmListener(DownloadTask outer) {
        super();
        task = outer;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            // Only a which value of 2 starts the download; any other value does nothing here.
            case 2: {
                DownloadManager.getInstance().startDownloadService(task.owner.page.activity, task.url, task.fileName + ".apk");
            }
        }
    }

    final DownloadTask task;
}
