package com.garmevex.sdklib.permission;

/**
 * Continues or cancels a request held by a rationale; cancel reports the permissions as denied.
 */
public interface RequestExecutor {

    /**
     * execute goes on to the system dialog; cancel reports the permissions as denied.
     */
    void execute();

    void cancel();
}
