package com.garmevex.sdklib.open;

/**
 * Internal hooks around the exit flow.
 */
public interface IZSDKExitListener {

    /**
     * onExitBefore runs before the exit flow, onExitAfter after it.
     */
    void onExitBefore();

    void onExitAfter();
}
