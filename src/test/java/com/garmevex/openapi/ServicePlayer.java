package com.garmevex.openapi;

import android.content.Intent;

import com.garmevex.sdklib.open.ZSDKService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the platform for ZSDKService, which Robolectric does not run: each Intent the SDK started
 * is handed to one service instance (created by the first, as the system would).
 */
public class ServicePlayer {
    private ServiceController<ZSDKService> service;
    private int startId;

    /** Runs every service start so far; returns the last Intent of this type, or null. */
    public Intent run(int type) {
        Intent found = null;
        Intent intent;
        // Each getNextStartedService call removes one start, so a later run sees only starts made
        // since this one.
        while ((intent = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(ZSDKService.class, intent).create();
            }
            // Start ids count up by one per start, as the system numbers them; flags are 0.
            service.withIntent(intent).startCommand(0, ++startId);
            // An Intent without the type extra counts as type 0. A later match replaces an earlier
            // one, so the last wins.
            if (intent.getIntExtra(ZSDKService.INTENT_SERVICE_TYPE, 0) == type) {
                found = intent;
            }
        }
        return found;
    }
}
