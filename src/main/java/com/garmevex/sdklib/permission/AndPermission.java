package com.garmevex.sdklib.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garmevex.sdklib.permission.source.ContextSource;

/**
 * Entry of the permission library: builds Options on a Context and checks granted permissions.
 */
public class AndPermission {

    public static Options with(Context context) {
        return new Options(new ContextSource(context));
    }

    /**
     * Below Android 6.0 permissions are granted at install, so the check always passes there.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            // Stops at the first missing permission; an empty list always passes.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(android.app.Fragment fragment, String... permissions) {
        // The fragment must be attached: on Android 6.0 and above a null getActivity() fails in
        // the check.
        return hasPermissions(fragment.getActivity(), permissions);
    }

    public static boolean hasPermissions(android.support.v4.app.Fragment fragment, String... permissions) {
        return hasPermissions(fragment.getActivity(), permissions);
    }
}
