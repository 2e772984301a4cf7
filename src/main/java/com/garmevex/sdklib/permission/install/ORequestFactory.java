/*
 * Factory that Options uses for install requests: create wraps the given Source in a new ORequest,
 * which stores that source and declares no methods of its own.
 */
package com.garmevex.sdklib.permission.install;

import com.garmevex.sdklib.permission.Options;
import com.garmevex.sdklib.permission.source.Source;

/**
 * Builds the install request used on Android 8.0 and above.
 */
public class ORequestFactory implements Options.InstallRequestFactory {

    public ORequestFactory() {
    }

    @Override
    public InstallRequest create(Source source) {
        return new ORequest(source);
    }

    static class ORequest implements InstallRequest {
        private Source mSource;

        ORequest(Source source) {
            mSource = source;
        }
    }
}
