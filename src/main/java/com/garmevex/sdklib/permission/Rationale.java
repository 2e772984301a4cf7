package com.garmevex.sdklib.permission;

import android.content.Context;

/**
 * Shown before asking again for permissions the user refused once; the executor decides whether
 * the request goes on.
 */
public interface Rationale<T> {

    /**
     * The implementation must call executor.execute() or cancel(), or the request never reports a
     * result.
     */
    void showRationale(Context context, T data, RequestExecutor executor);
}
