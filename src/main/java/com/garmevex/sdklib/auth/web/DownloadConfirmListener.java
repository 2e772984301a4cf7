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
            case 2: {
                DownloadManager dm = DownloadManager.getInstance();
                DownloadTask t = task;
                dm.startDownloadService(t.owner.page.activity, t.url, task.fileName + ".apk");
            }
        }
    }

    final DownloadTask task;
}
