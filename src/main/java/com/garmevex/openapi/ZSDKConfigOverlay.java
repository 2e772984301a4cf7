package com.garmevex.openapi;

import android.content.Context;

import com.huawei.agconnect.config.LazyInputStream;

import java.io.InputStream;

/**
 * AppGallery Connect config overlay set in attachBaseContext; no config asset is named, so it
 * supplies no stream.
 */
class ZSDKConfigOverlay extends LazyInputStream {
    final ZSDKApplication owner;

    ZSDKConfigOverlay(ZSDKApplication owner, Context base) {
        super(base);
        this.owner = owner;
    }

    @Override
    public InputStream get(Context context) {
        // This is returned for every context, so the overlay never adds config values.
        return null;
    }
}
