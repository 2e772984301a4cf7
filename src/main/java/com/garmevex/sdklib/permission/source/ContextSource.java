package com.garmevex.sdklib.permission.source;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Source backed by a Context; only an Activity can tell whether a rationale is due.
 */
public class ContextSource extends Source {

    private Context mContext;

    public ContextSource(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Before Android 6.0 permissions are granted at install time, so no rationale is ever due.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // An application or service context has no rationale query, so it answers false.
        if (mContext instanceof Activity) {
            return ((Activity) mContext).shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }
}
