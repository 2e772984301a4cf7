/*
 * Background service that dispatches work by an int extra in the start intent: 1 uploads the
 * previous crash logs, 2 loads floating-view data, and 3 downloads an APK unless that URL is
 * already downloading. While it lives it keeps a ZSDKReceiver registered for two result broadcast
 * actions. It returns START_STICKY, so the system may restart it with a null intent, which
 * onStartCommand ignores.
 */
package com.garmevex.sdklib.open;

import app.crash.CrashUploader;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.garmevex.sdklib.auth.ZSDKReceiver;
import com.garmevex.sdklib.common.download.DownloadManager;
import com.garmevex.sdklib.common.download.DownloadTask;
import com.garmevex.sdklib.view.FloatingViewManager;

/**
 * Description: 启动后台服务
 */
public class ZSDKService extends Service {

  public static final String INTENT_SERVICE_TYPE = "intent_service_type";
  /**
   * 上传日志异常
   */
  public static final int SERVICE_TYPE_UPLOAD_EX = 1;
  /**
   * 获取悬浮窗数据
   */
  public static final int SERVICE_TYPE_FLOATING_LOAD = 2;
  /**
   * 下载游戏apk
   */
  public static final int SERVICE_TYPE_DOWNLOAD_APK = 3;
  /**
   * 下载的游戏apk地址、apkId、名称
   */
  public static final String INTENT_DOWNLOAD_APK_URL = "intent_download_apk_url";
  public static final String INTENT_DOWNLOAD_APK_ID = "intent_download_apk_id";
  public static final String INTENT_DOWNLOAD_APK_NAME = "intent_download_apk_name";

  private ZSDKReceiver mZSDKReceiver;

  @Override public void onCreate() {
    super.onCreate();

    mZSDKReceiver = new ZSDKReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.garmevex.android.paysdk.plugin.ACTION_P_RESULT");
    intentFilter.addAction("com.garmevex.android.download.apk.ACTION_RESULT");
    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // service.
    registerReceiver(mZSDKReceiver, intentFilter);
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      // A missing or unknown type reads as 0 and reaches the default branch, doing nothing.
      int serviceType = intent.getIntExtra(INTENT_SERVICE_TYPE, 0);
      switch (serviceType) {
        case SERVICE_TYPE_UPLOAD_EX:
          //处理上次异常日志的上传
          CrashUploader uploader = new CrashUploader(this);
          uploader.startUpload();
          break;
        case SERVICE_TYPE_FLOATING_LOAD:
          //处理悬浮窗即后台加载数据
          FloatingViewManager.getInstance().requestFloatingData();
          break;
        case SERVICE_TYPE_DOWNLOAD_APK:
          String downloadUrl = intent.getStringExtra(INTENT_DOWNLOAD_APK_URL);
          // The URL is the de-duplication key: a second start with a URL already downloading is
          // ignored, and the task is registered before it starts so the next check sees it.
          if (!DownloadManager.getInstance().isDownloading(downloadUrl)) {
            DownloadTask downloadTask = new DownloadTask(this);
            DownloadManager.getInstance().addTask(downloadUrl, downloadTask);
            // getStringExtra returns null when the name extra is absent, and that null is passed
            // on unchecked.
            downloadTask.startDownload(downloadUrl,
                intent.getStringExtra(INTENT_DOWNLOAD_APK_NAME));
          }
          break;
        default:
          break;
      }
    }
    return START_STICKY;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (mZSDKReceiver != null) {
      unregisterReceiver(mZSDKReceiver);
    }
  }
}
