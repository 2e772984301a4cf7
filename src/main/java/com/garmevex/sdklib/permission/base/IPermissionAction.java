package com.garmevex.sdklib.permission.base;

/**
 * Result of a permission request; onFinished follows onGranted or onDenied.
 */
public interface IPermissionAction<T> {

    void onGranted(T permissions);

    void onDenied(T permissions);

    /**
     * success is true exactly when onGranted was the call before.
     */
    void onFinished(boolean success, T permissions);
}
