package com.garmevex.sdklib.open;

/**
 * Result of the exit dialog shown to the player.
 */
public interface IZSDKExitCallback {

    /**
     * Called once the player confirms leaving.
     */
    void onExit();

    void onCancel();
}
