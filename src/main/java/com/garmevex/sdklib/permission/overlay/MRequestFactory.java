/*
 * Factory that Options uses for overlay requests: create wraps the given Source in a new MRequest,
 * which stores that source and declares no methods of its own.
 */
package com.garmevex.sdklib.permission.overlay;

import com.garmevex.sdklib.permission.Options;
import com.garmevex.sdklib.permission.source.Source;

/**
 * Builds the overlay request used on Android 6.0 and above.
 */
public class MRequestFactory implements Options.OverlayRequestFactory {

    public MRequestFactory() {
    }

    @Override
    public OverlayRequest create(Source source) {
        return new MRequest(source);
    }

    static class MRequest implements OverlayRequest {
        private Source mSource;

        MRequest(Source source) {
            mSource = source;
        }
    }
}
