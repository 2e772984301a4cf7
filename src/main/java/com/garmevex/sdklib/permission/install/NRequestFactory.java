/*
 * Factory that Options uses for install requests: create wraps the given Source in a new NRequest,
 * which stores that source and declares no methods of its own.
 */
package com.garmevex.sdklib.permission.install;

import com.garmevex.sdklib.permission.Options;
import com.garmevex.sdklib.permission.source.Source;

/**
 * Builds the install request used below Android 8.0.
 */
public class NRequestFactory implements Options.InstallRequestFactory {

    public NRequestFactory() {
    }

    @Override
    public InstallRequest create(Source source) {
        return new NRequest(source);
    }

    static class NRequest implements InstallRequest {
        private Source mSource;

        NRequest(Source source) {
            mSource = source;
        }
    }
}
