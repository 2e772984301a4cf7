package com.garmevex.sdklib.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmevex.sdklib.common.download.DownloadManager;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;

/**
 * ZSDKService 注册的广播接收器：下载结果交给 DownloadManager 处理，其他 action 忽略
 */
public class ZSDKReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!StringUtils.isEmpty(action)) {
                ZLog.e("ZSDKReceiver-onReceiver action:" + action);
                switch (action) {
                    case "com.garmevex.android.download.apk.ACTION_RESULT":
                        DownloadManager.getInstance().handleDownloadIntent(context, intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
