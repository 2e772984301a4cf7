/*
 * Shares progress-dialog handling for request callbacks: onBefore shows a progress dialog on the
 * given Activity, onAfter dismisses the dialog_progress dialog, and onError does nothing;
 * subclasses supply onResponse.
 */
package com.garmevex.sdklib.common.api;

import android.app.Activity;

import com.garmevex.sdklib.view.DialogManager;

public abstract class ReqCallbackAbs implements IReqCallback {

    protected final String TAG = this.getClass().getSimpleName();

    protected Activity mContext;

    protected ReqCallbackAbs(Activity context) {
        mContext = context;
    }

    @Override
    public void onAfter() {
        DialogManager.exitDialog(mContext, "dialog_progress");
    }

    @Override
    public void onError(boolean isShowErrorMsg) {

    }

    @Override
    public void onBefore() {
        DialogManager.showProgress(mContext);
    }
}
