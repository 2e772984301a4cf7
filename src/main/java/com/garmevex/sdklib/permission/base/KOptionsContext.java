/*
 * Adapts a stored Context to the permission options: permission() builds a runtime request on that
 * Context through AndPermission and wraps it in a KPermissionRequest.
 */
package com.garmevex.sdklib.permission.base;

import android.content.Context;

import com.garmevex.sdklib.permission.AndPermission;

/**
 * Options for requests made from a Context.
 */
public class KOptionsContext implements KPermissionOptions {
    private Context context;

    public KOptionsContext(Context context) {
        this.context = context;
    }

    @Override
    public IKPermissionRequest permission(String... permissions) {
        return new KPermissionRequest(AndPermission.with(context).runtime().permission(permissions));
    }
}
