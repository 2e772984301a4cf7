package com.garmevex.sdklib.permission.base;

import android.content.Context;

import com.garmevex.sdklib.permission.RequestExecutor;

/**
 * Called when permissions were refused before; must call executor.execute() or cancel().
 */
public interface IRefusedListener<T> {

    /**
     * Leaving the executor uncalled leaves the request with no result.
     */
    void refused(Context context, T permissions, RequestExecutor executor);
}
