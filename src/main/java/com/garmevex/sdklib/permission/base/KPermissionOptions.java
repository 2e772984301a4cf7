package com.garmevex.sdklib.permission.base;

/**
 * Options returned by KPermission.with(); builds a request for the given permissions.
 */
public interface KPermissionOptions {

    /**
     * Each call makes a new request from the permissions as given.
     */
    IKPermissionRequest permission(String... permissions);
}
