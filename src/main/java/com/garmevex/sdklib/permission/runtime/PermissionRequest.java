package com.garmevex.sdklib.permission.runtime;

import com.garmevex.sdklib.permission.Action;
import com.garmevex.sdklib.permission.Rationale;

import java.util.List;

/**
 * One runtime permission request; set the callbacks, then start().
 */
public interface PermissionRequest {

    /**
     * Each setter returns a PermissionRequest, so calls can be chained before start().
     */
    PermissionRequest rationale(Rationale<List<String>> rationale);

    PermissionRequest onGranted(Action<List<String>> granted);

    PermissionRequest onDenied(Action<List<String>> denied);

    void start();
}
