/*
 * Support-library counterpart of the context options: permission() takes the fragment's Activity
 * at call time, not at construction, and wraps the AndPermission runtime request in a
 * KPermissionRequest.
 */
package com.garmevex.sdklib.permission.base;

import android.support.v4.app.Fragment;

import com.garmevex.sdklib.permission.AndPermission;

/**
 * Options for requests made from a support Fragment, through its Activity.
 */
public class KOptionsSupportFragment implements KPermissionOptions {
    private Fragment fragment;

    public KOptionsSupportFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public IKPermissionRequest permission(String... permissions) {
        return new KPermissionRequest(AndPermission.with(fragment.getActivity()).runtime().permission(permissions));
    }
}
