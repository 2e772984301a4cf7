/*
 * Tracks download tasks by URL in a singleton and reacts to their state changes with
 * notifications, toasts and APK installation. A DownloadTask calls handleDownloadIntent from
 * notifyListener whenever DownloadCallback updates it. The manager then looks the task up again by
 * the URL extra and acts on its state code. The notification manager and builder are created on
 * the first progress update and reused. The URL's hashCode serves as the notification id, so the
 * cancel calls in other states remove that same notification. handleDownloadIntent finds a task
 * only after addTask has registered it.
 */
package com.garmevex.sdklib.common.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.garmevex.sdklib.comm.constant.FileConstant;
import com.garmevex.sdklib.open.ZFileProvider;
import com.garmevex.sdklib.open.ZSDKService;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Description :下载管理
 */
public class DownloadManager {
    private final String tag = DownloadManager.class.getSimpleName();

    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;

    /**
     * 下载任务列表
     */
    private Map<String, DownloadTask> tasks;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, under the
     * JVM's class-initialisation lock.
     */
    private static class ManagerHolder {
        private final static DownloadManager instance = new DownloadManager();
    }

    private DownloadManager() {
        tasks = new HashMap<>();
    }

    public static DownloadManager getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * 获取下载任务
     */
    public DownloadTask getTask(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // A URL mapped to null also yields null here.
        if (tasks != null && tasks.containsKey(url)) {
            return tasks.get(url);
        }
        return null;
    }

    /**
     * 取消任务
     */
    public void cancelTask(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        DownloadTask task = getTask(url);
        if (task != null) {
            // The task's cancel sets state 3 (pause) and stops its HTTP handler, but the task
            // stays in the map.
            task.cancel();
        }
    }

    /**
     * 移除任务
     */
    public void removeTask(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (tasks != null && tasks.containsKey(url)) {
            tasks.remove(url);
        }
    }

    public boolean isDownloading(String url) {
        boolean result = false;
        if (StringUtils.isEmpty(url) || tasks == null) {
            return false;
        }
        // A missing URL or any state other than 6 makes the result false, and the removeTask below
        // then drops the entry. Asking about a finished, failed or paused download therefore
        // unregisters it.
        if (tasks.containsKey(url)) {
            DownloadTask task = tasks.get(url);
            result = task != null && task.getState() == 6;
        }
        if (!result) {
            removeTask(url);
        }
        return result;
    }

    public void addTask(String url, DownloadTask task) {
        if (StringUtils.isEmpty(url) || tasks == null) {
            return;
        }
        // A duplicate URL keeps the existing task and ignores the new one.
        if (!tasks.containsKey(url)) {
            tasks.put(url, task);
        }
    }

    /**
     * 启动下载服务
     */
    public void startDownloadService(Context context, String url, String saveApkName) {
        // The extra keys must match what ZSDKService reads. No task is created or registered here.
        Intent mIntent = new Intent(context, ZSDKService.class);
        mIntent.putExtra("intent_service_type", ZSDKService.SERVICE_TYPE_DOWNLOAD_APK);
        mIntent.putExtra("intent_download_apk_url", url);
        mIntent.putExtra("intent_download_apk_name", saveApkName);
        context.startService(mIntent);
    }

    /**
     * 安装或打开 apk
     *
     * @param appPackage  需要打开的包名
     */
    public void openOrInstallApk(Context context, String url, String saveApkName, String appPackage) {

            // Only names ending in .apk, compared case-insensitively, are acted on; any other name
            // returns silently.
            if (StringUtils.isEmpty(saveApkName)) {
                return;
            }
            ZLog.e(tag, "sssss " + appPackage);
            String name = saveApkName.toLowerCase(Locale.CHINA);
            if (name.endsWith(".apk")) {
                try {
                    // Launching the installed package is tried first. Any exception from getting
                    // or starting the launch intent falls through to installing the saved file.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackage);

                    context.startActivity(intent);//打开app的Activity
                } catch (Exception e) {
                    e.printStackTrace();
                    // The file is looked for in the download directory, which is created if
                    // missing. If creation fails, neither the install nor the toast happens.
                    File dir = ensureDownloadDir(context);


                    if (dir != null) {
                        File f = new File(dir, saveApkName);
                        if (f.exists()) {
                            installPackage(context, f);
                        } else {
                            ToastUtils.showToast(context, "\u5b89\u88c5\u5305\u4e0d\u5b58\u5728,\u8bf7\u91cd\u65b0\u4e0b\u8f7d");
                        }
                    }
                }
            }

    }

    /**
     * Returns null only when the directory was absent and mkdirs failed.
     */
    public File ensureDownloadDir(Context context) {
        File dir = new File(FileConstant.getDownloadDir(context));
        boolean ok = true;
        if (!dir.exists()) {
            ok = dir.mkdirs();
        }
        if (!ok) {
            return null;
        }
        return dir;
    }

    /**
     * 根据任务状态综合处理各种情况
     */
    public void handleDownloadIntent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("intent_download_apk_url");
        // Uses the singleton, which is the same instance as this.
        DownloadTask task = DownloadManager.getInstance().getTask(url);

        if (task == null) {
            return;
        }
        int installFlag = task.getInstallFlag();
        // Codes follow DownloadTask. 6 refreshes progress; 2, 3 and 4 clear the notification and
        // toast; 5 restarts; 1 clears and may install.
        switch (task.getState()) {
            case 6: // 下载中
                showProgressNotification(context, url, task.getDownloadedSize(), task.getTotalSize(), task.getSizeText());
                break;
            case 2: // 取消
                // Null when no progress notification was ever shown, because the manager is
                // created only in showProgressNotification.
                if (notificationManager != null) {
                    notificationManager.cancel(url.hashCode());
                }
                ToastUtils.showToast(context, "\u53d6\u6d88\u4e0b\u8f7d");
                break;
            case 3: // 暂停
                if (notificationManager != null) {
                    notificationManager.cancel(url.hashCode());
                }
                ToastUtils.showToast(context, "\u6682\u505c\u4e0b\u8f7d");
                break;
            case 4: // 失败
                if (notificationManager != null) {
                    notificationManager.cancel(url.hashCode());
                }
                ToastUtils.showToast(context, "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001");
                break;
            case 5: // 重新下载
                // Code 5 comes from an HTTP 416 in DownloadCallback. The file is deleted so the
                // restarted request under the same name starts without it.
                File f = task.getFile();
                if (f.exists()) {
                    f.delete();
                }
                task.startDownload(url, f.getName());
                break;
            case 1: // 完成
                if (notificationManager != null) {
                    notificationManager.cancel(url.hashCode());
                }
                // installFlag is 1 only when startDownload received a name ending in .apk.
                if (installFlag == 1) {
                    ToastUtils.showToast(context, "\u4e0b\u8f7d\u5b8c\u6210,\u5f00\u59cb\u5b89\u88c5");
                    installPackage(context, task.getFile());
                }
                break;
            default:
                break;
        }
    }

    private void installPackage(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            // From Android 7.0 a file URI cannot be handed to another app. A content URI from the
            // provider authority (package name plus .zsdk_fileprovider) is used instead, with a
            // read grant. That authority must match the provider's declaration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //判断版本大于等于7.0
                uri = ZFileProvider.getUriForFile(context, context.getPackageName() + ".zsdk_fileprovider", file);
                //对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no activity handling the intent, is only logged.
            e.printStackTrace();
        }
    }

    private void showProgressNotification(Context context, String url, int current, int total, String content) {
        // The first call builds the channel and builder and later calls reuse them, so title, icon
        // and channel settings come from the first context passed.
        if (notificationManager == null) {
            String channelId = "zsdk_download1";
            String channelName = "zsdk_download1_desc";
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Android 8.0 and later require a channel id on the builder and a registered channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new Notification.Builder(context, channelId);
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(channelName);
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
                notificationManager.createNotificationChannel(channel);
            } else {
                notificationBuilder = new Notification.Builder(context);
            }
            notificationBuilder.setContentTitle("\u4e0b\u8f7d\u6e38\u620f\u4e2d").setTicker("\u6e38\u620f\u4e0b\u8f7d\u4e2d").setOngoing(true).setWhen(System.currentTimeMillis());
            notificationBuilder.setSmallIcon(context.getApplicationInfo().icon);
        }
        // The percentage truncates: current 512 of total 2048 gives 25.
        notificationBuilder.setContentText(content + " " + (int) (current * 1.0 / total * 100) + "%");
        notificationBuilder.setProgress(total, current, false);
        // build() exists from API 16; getNotification is the older equivalent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationManager.notify(url.hashCode(), notificationBuilder.build());
        } else {
            notificationManager.notify(url.hashCode(), notificationBuilder.getNotification());
        }
    }
}
