package com.garmevex.sdklib.permission.base;

import java.util.List;

/**
 * A permission request: set the refused listener first, then execute().
 */
public interface IKPermissionRequest {

    void execute(IPermissionAction<List<String>> listener);

    /**
     * Chainable: refused(...) then execute(...).
     */
    IKPermissionRequest refused(IRefusedListener<List<String>> refusedListener);
}
