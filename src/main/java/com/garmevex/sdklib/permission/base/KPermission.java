/*
 * Static entry points for runtime permission checks and requests. Each hasPermissions overload
 * passes straight to AndPermission. Each with overload wraps the given Context, framework Fragment
 * or support Fragment in its own KPermissionOptions implementation, which is then used to build a
 * request.
 */
package com.garmevex.sdklib.permission.base;

import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;

import com.garmevex.sdklib.permission.AndPermission;

public class KPermission {
    public KPermission() {
    }

    public static boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    public static KPermissionOptions with(@NonNull Context context) {
        return new KOptionsContext(context);
    }

    /**
     * Unlike the Context overload, the Fragment overloads check only a single permission rather
     * than varargs.
     */
    public static boolean hasPermissions(@NonNull Fragment fragment, @NonNull String permission) {
        return AndPermission.hasPermissions(fragment, permission);
    }

    public static KPermissionOptions with(@NonNull Fragment fragment) {
        return new KOptionsFragment(fragment);
    }

    public static boolean hasPermissions(@NonNull android.support.v4.app.Fragment fragment, @NonNull String permission) {
        return AndPermission.hasPermissions(fragment, permission);
    }

    public static KPermissionOptions with(@NonNull android.support.v4.app.Fragment fragment) {
        return new KOptionsSupportFragment(fragment);
    }
}
