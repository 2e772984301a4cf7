package com.garmevex.sdklib.permission.install;

/**
 * Request for the permission to install packages.
 */
public interface InstallRequest {
}
