/*
 * Turns HTTP download events into DownloadTask state codes and sizes. Each change is pushed
 * through notifyListener to DownloadManager and to broadcast receivers.
 */
package com.garmevex.sdklib.common.download;

import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.xnet.http.HttpException;
import com.garmevex.sdklib.utils.xnet.http.ResponseInfo;
import com.garmevex.sdklib.utils.xnet.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
    final DownloadTask task;

    DownloadCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        ZLog.e(task.getTag(), "download task success " + (responseInfo != null ? responseInfo.contentLength : 0L) + "   " + task.getTotalSize());
        // A success with fewer bytes than the last reported total restarts the request instead of
        // completing. For example, 800 of 1000 calls createRequest again. If no progress ever
        // arrived, both sizes are 0 and the task completes.
        if (task.getDownloadedSize() < task.getTotalSize()) {
            ZLog.e(task.getTag(), "download task success but current < total " + task.getDownloadedSize() + " " + task.getTotalSize());
            task.createRequest();
        } else {
            task.setState(1);
            task.notifyListener();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failure code 4 is set first and replaced by 5 only for status 416. DownloadManager
        // handles 5 by deleting the file and restarting.
        task.setState(4);
        if (error != null) {
            ZLog.e(task.getTag(), "download task failure " + error.getExceptionCode());
            if (error.getExceptionCode() == 416) {//HTTP 1.1 416 Requested Range Not Satisfiable
                task.setState(5);
            }
        }

        task.notifyListener();
    }

    @Override
    public void onCancelled() {
        // No state change here; cancel() already set state 3 before stopping the handler.
        ZLog.e(task.getTag(), "download task cancel");
        task.notifyListener();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Every progress event sets state 6 and notifies, which the manager turns into a
        // notification update.
        task.setState(6);
        task.setTotalSize((int) total);
        task.setDownloadedSize((int) current);
        task.notifyListener();
    }

}
