/*
 * Runs one runtime permission request as a builder followed by start(). The rationale, granted and
 * denied actions are stored first, then start checks which permissions are still missing. If some
 * were refused before and a rationale is set, the rationale gets this object as executor and
 * decides between execute and cancel; otherwise execute runs at once. execute adds a
 * RequestFragment that asks the system, and its result calls onRequestResult, which reads the
 * grant state again and fires one of the two actions.
 */
package com.garmevex.sdklib.permission.runtime;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import com.garmevex.sdklib.permission.Action;
import com.garmevex.sdklib.permission.Rationale;
import com.garmevex.sdklib.permission.RequestExecutor;
import com.garmevex.sdklib.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions through a headless platform Fragment added to the source's
 * Activity, so no extra manifest entry is needed.
 */
public class FragmentPermissionRequest implements PermissionRequest, RequestExecutor {

    /**
     * Every request adds a new fragment under this same tag.
     */
    private static final String FRAGMENT_TAG = "zsdk_permission_fragment";
    /**
     * Matched in onRequestPermissionsResult so that results for other request codes are ignored.
     */
    private static final int REQUEST_CODE = 0x5A01;

    private Source mSource;
    private String[] mPermissions;
    private Rationale<List<String>> mRationale;
    private Action<List<String>> mGranted;
    private Action<List<String>> mDenied;

    /**
     * The permissions array is kept as given and read again at every check.
     */
    FragmentPermissionRequest(Source source, String[] permissions) {
        mSource = source;
        mPermissions = permissions;
    }

    /**
     * Each setter returns this, so the actions can be chained before start().
     */
    @Override
    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        mRationale = rationale;
        return this;
    }

    @Override
    public PermissionRequest onGranted(Action<List<String>> granted) {
        mGranted = granted;
        return this;
    }

    @Override
    public PermissionRequest onDenied(Action<List<String>> denied) {
        mDenied = denied;
        return this;
    }

    @Override
    public void start() {
        // Example: asked for CAMERA and READ_CONTACTS with only CAMERA granted, deniedList is
        // [READ_CONTACTS]; with both granted, the granted action fires at once with both.
        List<String> deniedList = getDeniedPermissions(mSource.getContext(), mPermissions);
        if (deniedList.isEmpty()) {
            callbackGranted();
            return;
        }
        // Below Android 6.0 a missing permission cannot be asked for at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callbackDenied(deniedList);
            return;
        }
        // Only permissions the Source flags for a rationale go to it; if there are none, or no
        // rationale is set, the system dialog is requested directly.
        List<String> rationaleList = getRationalePermissions(mSource, deniedList);
        if (mRationale != null && !rationaleList.isEmpty()) {
            mRationale.showRationale(mSource.getContext(), rationaleList, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        Context context = mSource.getContext();
        // The missing set is read again here, so a permission granted while a rationale was
        // showing is not asked for.
        List<String> deniedList = getDeniedPermissions(context, mPermissions);
        // The headless fragment needs an Activity; without one nothing can be asked.
        if (!(context instanceof Activity)) {
            callbackDenied(deniedList);
            return;
        }
        // The fragment receives this request through a field rather than through arguments, so the
        // link does not survive recreation; see onCreate below.
        RequestFragment fragment = new RequestFragment();
        fragment.mRequest = this;
        // Only the still-missing permissions are asked for, not the whole requested set.
        fragment.mPermissions = deniedList.toArray(new String[0]);
        ((Activity) context).getFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void cancel() {
        // Cancel reports the permissions that are missing at that moment as denied; the granted
        // action is never called from here.
        callbackDenied(getDeniedPermissions(mSource.getContext(), mPermissions));
    }

    /**
     * Called by the fragment once the system dialog has answered; the grant state is read again.
     */
    void onRequestResult() {
        // The grant results delivered to the fragment are not used; the whole requested set is
        // checked again, so the granted action needs every permission.
        List<String> deniedList = getDeniedPermissions(mSource.getContext(), mPermissions);
        if (deniedList.isEmpty()) {
            callbackGranted();
        } else {
            callbackDenied(deniedList);
        }
    }

    private void callbackGranted() {
        if (mGranted != null) {
            // The granted action receives the whole requested list, while the denied action
            // receives only the missing ones.
            mGranted.onAction(Arrays.asList(mPermissions));
        }
    }

    private void callbackDenied(List<String> deniedList) {
        // Either action may be unset, in which case that outcome is dropped without notice.
        if (mDenied != null) {
            mDenied.onAction(deniedList);
        }
    }

    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        // checkPermission with this process's pid and uid is available below Android 6.0 too,
        // where start reaches this check before its version test.
        List<String> deniedList = new ArrayList<>(1);
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

    private static List<String> getRationalePermissions(Source source, List<String> permissions) {
        List<String> rationaleList = new ArrayList<>(1);
        for (String permission : permissions) {
            if (source.isShowRationalePermission(permission)) {
                rationaleList.add(permission);
            }
        }
        return rationaleList;
    }

    /**
     * Headless fragment: asks once when created, reports back and removes itself.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Set by execute before the fragment is added; it becomes null once the result is
         * delivered and is also null in a fragment the system recreated.
         */
        FragmentPermissionRequest mRequest;
        String[] mPermissions;

        public RequestFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment restored by the system has lost its request, so it only removes itself.
            if (mRequest == null) {
                removeSelf();
                return;
            }
            // The system is asked once per fragment instance, when the fragment is created.
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // A result with any other request code is ignored and the fragment stays attached.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // The fragment removes itself before the callback, and mRequest is cleared afterwards
            // so one fragment reports its result at most once.
            removeSelf();
            if (mRequest != null) {
                mRequest.onRequestResult();
                mRequest = null;
            }
        }

        private void removeSelf() {
            // commitAllowingStateLoss lets the removal go ahead even after the Activity has saved
            // its state, where a plain commit would throw.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
