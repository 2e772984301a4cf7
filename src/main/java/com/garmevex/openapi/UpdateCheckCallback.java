/*
 * Receives the result of an app update check. When the result intent carries upgrade info, it
 * shows the update dialog on the activity. For any non-null intent it logs the status, fail cause
 * and reason. The market install and store error callbacks are empty, so those outcomes are
 * ignored.
 */
package com.garmevex.openapi;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.garmevex.sdklib.utils.ZLog;

import java.io.Serializable;

class UpdateCheckCallback implements CheckUpdateCallBack {
    final HuaweiSdkHelper owner;
    final Activity activity;

    UpdateCheckCallback(HuaweiSdkHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        if (intent != null) {
            // Missing int extras read as 0, so a 0 in the log can mean the key was absent.
            int status = intent.getIntExtra("status", 0);
            int rtnCode = intent.getIntExtra("failcause", 0);
            String rtnMessage = intent.getStringExtra("failreason");
            Serializable serializable = intent.getSerializableExtra("updatesdk_update_info");
            // instanceof also rejects a null extra, so the dialog appears only when upgrade info
            // arrived.
            if (serializable instanceof ApkUpgradeInfo) {
                ZLog.e("huawei update onUpdateInfo success go go go");
                ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) serializable;
                JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, upgradeInfo, false);
            }
            ZLog.e("huawei update onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
        }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {

    }

    @Override
    public void onUpdateStoreError(int responseCode) {

    }

    @Override
    public void onMarketStoreError(int responseCode) {

    }
}
