/*
 * Represents one URL download into the SDK download directory. startDownload resolves the target
 * file and issues the request. DownloadCallback writes state and sizes back, and notifyListener
 * passes each change to DownloadManager and then broadcasts it. state is 0 until the first
 * callback. createRequest needs url and file, so startDownload must run first.
 */
package com.garmevex.sdklib.common.download;

import android.content.Context;
import android.content.Intent;

import com.garmevex.sdklib.utils.FileUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.xnet.XHttpUtils;
import com.garmevex.sdklib.utils.xnet.http.HttpHandler;

import java.io.File;
import java.util.Locale;

public class DownloadTask {
    private final String tag = DownloadTask.class.getSimpleName();
    private String url;
    private File file;
    /**
     * 更新状态：1 完成，2 取消，3 暂停，4 失败，5 重新下载，6 下载中
     */
    private int state;

    /**
     * Set to 1 for an .apk target so the manager installs it on completion; otherwise it stays 0.
     */
    private int installFlag;
    private HttpHandler<File> handler;
    private Context context;

    private int totalSize;
    private int downloadedSize;

    public DownloadTask(Context context) {
        this.context = context;
    }


    void createRequest() {
        XHttpUtils utils = new XHttpUtils();
        // Each call builds a new client and replaces handler, so cancel affects only the latest
        // request.
        handler = utils.download(this.url, this.file.getAbsolutePath(), true, true, new DownloadCallback(this));
    }

    public void startDownload(String url, String saveTo) {
        File dir = DownloadManager.getInstance().ensureDownloadDir(context);
        // Without a download directory the task does nothing and url stays unset.
        if (dir == null) {
            return;
        }
        this.url = url;
        //先加载到缓存目录
        try {
            // Case-insensitive, so GAME.APK also sets the flag.
            if (saveTo.toLowerCase(Locale.CHINA).endsWith(".apk")) {
                installFlag = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.file = new File(dir, saveTo);
        createRequest();
    }


    public int getState() {
        return state;
    }

    public int getInstallFlag() {
        return installFlag;
    }


    public int getDownloadedSize() {
        return downloadedSize;
    }

    public String getFileName() {
        if (this.file != null) {
            String fileName = this.file.getName();
            if (!StringUtils.isEmpty(fileName)) {
                if (fileName.contains(".")) {
                    // Strips only the last extension: game.v2.apk gives game.v2.
                    return fileName.substring(0, fileName.lastIndexOf("."));
                }
            }
            return fileName;
        }
        return "";
    }

    public int getTotalSize() {
        return totalSize;
    }

    public String getSizeText() {
        String current = FileUtils.FormatFileSizeSuffix(downloadedSize);
        String total = FileUtils.FormatFileSizeSuffix(totalSize);
        return new StringBuffer().append(current).append("/").append(total).toString();
    }

    public void cancel() {
        // Pause code 3, not cancel code 2, so the manager shows its pause toast when notified.
        this.state = 3;
        if (handler != null) {
            handler.cancel();
        }
    }

    public File getFile() {
        return file;
    }

    String getTag() {
        return tag;
    }

    /**
     * 把当前任务状态交给下载管理处理，并广播给下载页面
     */
    void notifyListener() {
        // The manager acts on this intent synchronously before the same intent is broadcast, so
        // any restart or install has already begun when receivers run.
        Intent intent = new Intent("com.garmevex.android.download.apk.ACTION_RESULT").putExtra("intent_download_apk_url", url);
        DownloadManager.getInstance().handleDownloadIntent(context, intent);
        context.sendBroadcast(intent);
    }

    void setState(int state) {
        this.state = state;
    }

    void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
