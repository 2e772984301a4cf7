package com.garmevex.sdklib.permission.overlay;

/**
 * Request for the permission to draw over other apps.
 */
public interface OverlayRequest {
}
