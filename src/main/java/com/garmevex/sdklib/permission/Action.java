package com.garmevex.sdklib.permission;

/**
 * Result callback of a permission request.
 */
public interface Action<T> {

    /**
     * data is what the request reports, e.g. the granted or denied permission names.
     */
    void onAction(T data);
}
