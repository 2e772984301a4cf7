package com.garmevex.sdklib.permission.source;

import android.content.Context;

/**
 * Where a request comes from: the context used for checks and the rationale query.
 */
public abstract class Source {

    public abstract Context getContext();

    /**
     * Each subclass decides how it queries this. ContextSource needs an Activity.
     */
    public abstract boolean isShowRationalePermission(String permission);
}
