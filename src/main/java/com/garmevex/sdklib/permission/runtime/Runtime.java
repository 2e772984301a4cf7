package com.garmevex.sdklib.permission.runtime;

import com.garmevex.sdklib.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions of one Source; each permission() call builds a new request.
 */
public class Runtime {

    private Source mSource;

    public Runtime(Source source) {
        mSource = source;
    }

    /**
     * A single String[] argument binds to this overload, so the grouped overload below does not
     * call itself.
     */
    public PermissionRequest permission(String... permissions) {
        return new FragmentPermissionRequest(mSource, permissions);
    }

    /**
     * Groups are flattened into one list, in order.
     */
    public PermissionRequest permission(String[]... groups) {
        List<String> permissionList = new ArrayList<>();
        for (String[] group : groups) {
            // Duplicates across groups are kept and an empty group adds nothing. Example: {A, B},
            // {B} gives A, B, B.
            permissionList.addAll(Arrays.asList(group));
        }
        return permission(permissionList.toArray(new String[0]));
    }
}
