/*
 * Default IPermissionAction that only logs through ZLog: a grant writes one line, a denial writes
 * a header plus one line per denied permission, and onFinished does nothing, so subclasses can
 * override just the callbacks they need.
 */
package com.garmevex.sdklib.permission.base;

import android.support.annotation.NonNull;

import com.garmevex.sdklib.utils.ZLog;

import java.util.List;

public class KPermissionActionAbs implements IPermissionAction<List<String>> {
    private final String TAG =  KPermissionActionAbs.class.getSimpleName();
    @Override
    public void onGranted(@NonNull List<String> permissions) {
        ZLog.e(TAG,"permission onGranted");
    }

    @Override
    public void onDenied(@NonNull List<String> permissions) {
        ZLog.e(TAG,"permission denied");
        if(permissions != null){
            for (String p: permissions) {
                ZLog.e(TAG,"permission denied: " + p + "-");
            }
        }
    }

    @Override
    public void onFinished(boolean success, @NonNull List<String> permissions) {

    }

}
