package com.garmevex.sdklib.permission.base;

import android.app.Fragment;

import com.garmevex.sdklib.permission.AndPermission;

/**
 * Options for requests made from a platform Fragment, through its Activity.
 */
public class KOptionsFragment implements KPermissionOptions {
    private Fragment fragment;

    public KOptionsFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public IKPermissionRequest permission(String... permissions) {
        // getActivity() is read when permission() is called, not at construction, so the fragment
        // must be attached by then.
        return new KPermissionRequest(AndPermission.with(fragment.getActivity()).runtime().permission(permissions));
    }
}
