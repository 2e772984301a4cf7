/*
 * Broadcast receiver that only logs and keeps no state: each intent with a non-empty action has
 * that action written at error level.
 */
package com.garmevex.sdklib.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;

/**
 * ZSDKService 注册的广播接收器：只记录 action；下载结果已由 DownloadTask 交给 DownloadManager，这里不再重复处理
 */
public class ZSDKReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and intents with an empty action are dropped silently, so nothing is logged
        // for them.
        if (intent != null && !StringUtils.isEmpty(intent.getAction())) {
            ZLog.e("ZSDKReceiver-onReceiver action:" + intent.getAction());
        }
    }
}
