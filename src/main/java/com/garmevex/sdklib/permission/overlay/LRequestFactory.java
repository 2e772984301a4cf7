/*
 * Factory that Options uses for overlay requests: create wraps the given Source in a new LRequest,
 * which stores that source and declares no methods of its own.
 */
package com.garmevex.sdklib.permission.overlay;

import com.garmevex.sdklib.permission.Options;
import com.garmevex.sdklib.permission.source.Source;

/**
 * Builds the overlay request used below Android 6.0.
 */
public class LRequestFactory implements Options.OverlayRequestFactory {

    public LRequestFactory() {
    }

    @Override
    public OverlayRequest create(Source source) {
        return new LRequest(source);
    }

    static class LRequest implements OverlayRequest {
        private Source mSource;

        LRequest(Source source) {
            mSource = source;
        }
    }
}
