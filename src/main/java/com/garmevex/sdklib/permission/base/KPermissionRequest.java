/*
 * Adapts a PermissionRequest to IKPermissionRequest: execute registers a rationale handler and
 * granted and denied callbacks on the wrapped request, then starts it and forwards results to one
 * IPermissionAction. An optional IRefusedListener, set through refused, decides what happens when
 * a rationale is needed; the rationale handler reads it from the field each time it runs, and
 * without one the request simply continues.
 */
package com.garmevex.sdklib.permission.base;

import android.content.Context;

import com.garmevex.sdklib.permission.Action;
import com.garmevex.sdklib.permission.Rationale;
import com.garmevex.sdklib.permission.RequestExecutor;
import com.garmevex.sdklib.permission.runtime.PermissionRequest;
import com.garmevex.sdklib.utils.StringUtils;

import java.util.List;

public class KPermissionRequest implements IKPermissionRequest {
    private PermissionRequest request;
    private IPermissionAction<List<String>> mListener;
    private IRefusedListener<List<String>> refusedListener;

    public KPermissionRequest(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public void execute(final IPermissionAction<List<String>> listener) {
        this.mListener = listener;
        // Fill in the default only when none was set, so a listener supplied earlier through
        // refused is kept.
        if(refusedListener == null){
            refusedListener = new DefaultRefusedListener();
        }
        // With no wrapped request nothing starts and the listener is never called.
        if(request != null){
            request.rationale(new Rationale<List<String>>() {
                @Override
                public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                    refusedListener.refused(context,permissions,executor);
                }
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    if(listener != null){
                        // onGranted always runs before onFinished(true); the denied branch mirrors
                        // this order with onFinished(false).
                        listener.onGranted(permissions);
                        listener.onFinished(true,permissions);
                    }
                }
            }).onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if(listener != null){
                                listener.onDenied(permissions);
                                listener.onFinished(false,permissions);
                            }
                        }
                    }).start();
        }
    }

    /**
     * Fallback rationale handler that shows no prompt and calls executor.execute() to let the
     * request continue; any exception from that call is printed and swallowed.
     */
    public class DefaultRefusedListener implements IRefusedListener<List<String>> {

        @Override
        public void refused(Context context, List<String> permissions, RequestExecutor executor) {
            if(permissions != null && !permissions.isEmpty()){
                for (String p: permissions) {
                    if(StringUtils.isEmpty(p)){

                    }
                }
            }
            try {
                executor.execute();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns this so the call can be chained before execute.
     */
    @Override
    public IKPermissionRequest refused(final IRefusedListener<List<String>> refusedListener) {
        this.refusedListener = refusedListener;
        return this;
    }
}
