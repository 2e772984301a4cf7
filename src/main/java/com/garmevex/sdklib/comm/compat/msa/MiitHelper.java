/*
 * Starts the MSA identifier SDK and relays the OAID it reports back to an AppIdsUpdater.
 * getDeviceIds initialises the SDK through MdidSdkHelper with this object as the listener, logs
 * the elapsed time and checks the result code. OnSupport later receives the IdSupplier, reads the
 * OAID, shuts the supplier down and hands the value to the listener. DeviceCompat's support flag
 * is set here, but the OAID value itself is not stored.
 */
package com.garmevex.sdklib.comm.compat.msa;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.garmevex.sdklib.comm.compat.DeviceCompat;

public class MiitHelper implements IIdentifierListener {

    private final String TAG = "MiitHelper";

    private AppIdsUpdater appIdsUpdaterListener;

    public MiitHelper(AppIdsUpdater idsUpdater) {
        this.appIdsUpdaterListener = idsUpdater;
    }

    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int DirectCall(Context context) {
        MdidSdk msasdk = new MdidSdk();
        return msasdk.InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier ends the callback without notifying the listener, so OnIdsValid is not
        // called in that case.
        if (_supplier == null) {
            return;
        }

        String oaid = _supplier.getOAID();

        // The OAID string is read before shutDown, so it is already captured when the supplier is
        // released.
        _supplier.shutDown();

        if (appIdsUpdaterListener != null) {
            appIdsUpdaterListener.OnIdsValid(oaid);
        }
    }

    public void getDeviceIds(Context cxt) {

        long start = System.currentTimeMillis();
        int re = CallFromReflect(cxt);
        // The timing covers only the InitSdk call; per the log text, code 1008614 means the result
        // arrives later in OnSupport, possibly on a worker thread.
        Log.e(TAG, "[Comm]-oaid getDeviceIds time offset:" + (System.currentTimeMillis() - start));

        // MSA SDK init result codes
        if (re == 1008612) {
            Log.e(TAG, "[Comm]-oaid getDeviceIds 不支持的设备");
            return;
        } else if (re == 1008613) {
            Log.e(TAG, "[Comm]-oaid getDeviceIds 加载配置文件出错");
            return;
        } else if (re == 1008611) {
            Log.e(TAG, "[Comm]-oaid getDeviceIds 不支持的设备厂商");
            return;
        } else if (re == 1008614) {
            Log.e(TAG, "[Comm]-oaid getDeviceIds 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (re == 1008615) {
            Log.e(TAG, "[Comm]-oaid getDeviceIds 反射调用出错");
            return;
        }

        // Reached for 1008614 and for any code not listed above; the other four listed codes
        // return before this line and leave the flag unchanged.
        DeviceCompat.setSupportOaid(true);
    }

    public interface AppIdsUpdater {
        void OnIdsValid(@NonNull String oaid);
    }

}
