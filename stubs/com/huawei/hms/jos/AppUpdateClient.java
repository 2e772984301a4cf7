// Stand-in for Huawei HMS JOS app update (AppGallery update check); not the real service.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Update check: no update unless a test offers one with setOfferedUpdate.
 */
public class AppUpdateClient {

    /** Extras of the onUpdateInfo Intent. */
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_UPDATE_INFO = "updatesdk_update_info";
    /** Status values: an update is offered, or none is. */
    public static final int STATUS_HAS_UPGRADE_INFO = 7;
    public static final int STATUS_NO_UPGRADE_INFO = 3;

    private static ApkUpgradeInfo offeredUpdate;
    private static ApkUpgradeInfo shownUpdate;

    AppUpdateClient() {
    }

    /**
     * Offers this update to the following checks; null withdraws it.
     */
    public static synchronized void setOfferedUpdate(ApkUpgradeInfo info) {
        offeredUpdate = info;
    }

    /**
     * The update last passed to showUpdateDialog, or null.
     */
    public static synchronized ApkUpgradeInfo getShownUpdate() {
        return shownUpdate;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        ApkUpgradeInfo info;
        synchronized (AppUpdateClient.class) {
            info = offeredUpdate;
        }
        Intent intent = new Intent();
        if (info != null) {
            intent.putExtra(EXTRA_STATUS, STATUS_HAS_UPGRADE_INFO);
            intent.putExtra(EXTRA_UPDATE_INFO, info);
        } else {
            intent.putExtra(EXTRA_STATUS, STATUS_NO_UPGRADE_INFO);
        }
        // The answer comes before this returns, on the calling thread; the real check answers
        // later, asynchronously.
        callback.onUpdateInfo(intent);
    }

    /**
     * Records the update as shown; the stand-in draws no dialog.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        synchronized (AppUpdateClient.class) {
            shownUpdate = info;
        }
    }
}
