// Stand-in for Huawei AppGallery Connect config; not the real library.
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

/**
 * Config source opened only when the config is read.
 */
public abstract class LazyInputStream {
    private final Context context;

    public LazyInputStream(Context context) {
        this.context = context;
    }

    public abstract InputStream get(Context context);
}
