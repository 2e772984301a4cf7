/*
 * Hands out permission request builders for one Source: install and overlay requests come from
 * factories chosen once, at class load, by the device API level, and runtime requests from a new
 * Runtime on each call.
 */
package com.garmevex.sdklib.permission;

import android.os.Build;

import com.garmevex.sdklib.permission.install.InstallRequest;
import com.garmevex.sdklib.permission.install.NRequestFactory;
import com.garmevex.sdklib.permission.install.ORequestFactory;
import com.garmevex.sdklib.permission.overlay.LRequestFactory;
import com.garmevex.sdklib.permission.overlay.MRequestFactory;
import com.garmevex.sdklib.permission.overlay.OverlayRequest;
import com.garmevex.sdklib.permission.runtime.PermissionRequest;
import com.garmevex.sdklib.permission.source.Source;

public class Options {

    private static final InstallRequestFactory INSTALL_REQUEST_FACTORY;

    static {
        // Android O (API 26) and later get ORequestFactory; every older level falls back to
        // NRequestFactory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            INSTALL_REQUEST_FACTORY = new ORequestFactory();
        } else {
            INSTALL_REQUEST_FACTORY = new NRequestFactory();
        }
    }

    private static final OverlayRequestFactory OVERLAY_REQUEST_FACTORY;

    static {
        // Android M (API 23) and later get MRequestFactory, older levels LRequestFactory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            OVERLAY_REQUEST_FACTORY = new MRequestFactory();
        } else {
            OVERLAY_REQUEST_FACTORY = new LRequestFactory();
        }
    }

    /**
     * Set once by the package-private constructor, so only classes in this package create Options;
     * every request built passes this source on.
     */
    private Source mSource;

    /* package */ Options(Source source) {
        mSource = source;
    }

    public InstallRequest install() {
        return INSTALL_REQUEST_FACTORY.create(mSource);
    }

    public OverlayRequest overlay() {
        return OVERLAY_REQUEST_FACTORY.create(mSource);
    }

    /**
     * @deprecated Use {@link Options#runtime()} and its permission(String...)
     */
    @Deprecated
    public PermissionRequest permission(String... permissions) {
        return runtime().permission(permissions);
    }

    /**
     * Fully qualified because java.lang.Runtime is otherwise the name in scope; returns a fresh
     * Runtime on each call.
     */
    public com.garmevex.sdklib.permission.runtime.Runtime runtime() {
        return new com.garmevex.sdklib.permission.runtime.Runtime(mSource);
    }

    /**
     * @deprecated Use {@link Options#runtime()} and its permission(String[]...)
     */
    @Deprecated
    public PermissionRequest permission(String[]... permissions) {
        // Same delegation as the varargs String form, for permission groups given as arrays.
        return runtime().permission(permissions);
    }

    public interface InstallRequestFactory {
        InstallRequest create(Source source);
    }

    public interface OverlayRequestFactory {
        OverlayRequest create(Source source);
    }
}
