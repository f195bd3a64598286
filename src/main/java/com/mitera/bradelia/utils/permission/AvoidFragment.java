/*
 * Runs a runtime permission request from a headless fragment and reports the outcome through
 * callbacks. requestPermissionsIfNeeded saves the permission array and either answers at once
 * (below API 23, empty array, or all already granted) or asks the framework. The framework's
 * answer comes back to onRequestPermissionsResult, which passes it to handleGrantResults for one
 * all-or-nothing verdict and to notifyItemResults for one verdict per permission. The saved array
 * is shared state that shouldShowRationale reads again, so a request must be started through
 * requestPermissionsIfNeeded before any result arrives, and resultCallback must be set first.
 */
package com.mitera.bradelia.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class AvoidFragment extends Fragment {

    /**
     * Fixed request code; onRequestPermissionsResult ignores results that carry any other code.
     */
    private int requestCode = 1;

    private static final boolean isMarshmallowOrAbove =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private PermissionResultCallback resultCallback;

    private PermissionItemCallback itemCallback;

    private String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the same fragment, and with it the callbacks, across
        // configuration changes, so a pending answer still reaches them.
        setRetainInstance(true);
    }

    public void setResultCallback(PermissionResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * 向框架申请的全部权限，返回是否同意
     *
     * @param permissions
     */
    public void requestPermissionsIfNeeded(String[] permissions) {
        FragmentActivity activity = getActivity();
        // Saved before the early returns so shouldShowRationale always reads the array from the
        // latest call.
        this.permissions = permissions;
        // With no host activity or no callback, nothing is requested and no callback ever fires.
        if (activity == null || resultCallback == null) {
            return;
        }

        if (!isMarshmallowOrAbove) {
            resultCallback.onResult(true, false);
            return;
        }

        if (permissions == null || permissions.length == 0) {
            resultCallback.onResult(true, false);
            return;
        }

        // The framework dialog is only shown when at least one permission is missing;
        // Fragment.requestPermissions routes its answer back to onRequestPermissionsResult below.
        if (hasPermissions(activity, this.permissions)) {
            resultCallback.onResult(true, false);
        } else {
            //没有权限申请权限
            requestPermissions(this.permissions, requestCode);
        }
    }

    /**
     * The verdict is true only when the array is non-empty and every entry is PERMISSION_GRANTED;
     * for example {GRANTED, DENIED} gives false, and an empty array from a cancelled request also
     * gives false.
     */
    public void handleGrantResults(int[] grantResults) {
        // For pre-marshmallow
        if (!isMarshmallowOrAbove) {
            resultCallback.onResult(true, shouldShowRationale());
            return;
        }

        boolean granted = true;
        if (grantResults == null || grantResults.length < 1) {
            granted = false;
        } else {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        resultCallback.onResult(granted, shouldShowRationale());
    }

    /**
     * Pairs permissions[i] with grantResults[i], but the third argument is computed over the whole
     * saved array, not just the permission being reported; itemCallback must be non-null.
     */
    public void notifyItemResults(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            boolean granted;

            if (!isMarshmallowOrAbove) {
                granted = true;
            } else if (grantResults == null || grantResults.length < 1) {
                granted = false;
            } else {
                granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }

            itemCallback.onPermissionResult(permissions[i], granted, shouldShowRationale());
        }
    }

    /**
     * Below API 23 the answer is true without any check; otherwise it returns false at the first
     * permission that is not granted, and an empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // 没有版本检查的情况下，直接放行，api23以上需要权限流程
        if (isMarshmallowOrAbove) {
            for (String perm : perms) {
                if (ActivityCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks the array saved by requestPermissionsIfNeeded against the current host activity, so
     * the host must still be attached.
     */
    private boolean shouldShowRationale() {
        for (String perm : permissions) {
            // Reports true if any requested permission is denied and would no longer show a
            // rationale, i.e. it was permanently denied.
            if (ActivityCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), perm)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for this fragment's own request code are handled; each callback is invoked
        // only when it is set.
        if (this.requestCode == requestCode) {
            if (resultCallback != null) {
                handleGrantResults(grantResults);
            }

            if (itemCallback != null) {
                notifyItemResults(permissions, grantResults);
            }
        }
    }

    public interface PermissionResultCallback {
        void onResult(boolean allGranted, boolean somePermanentlyDenied);
    }

    public interface PermissionItemCallback {
        void onPermissionResult(String permission, boolean granted, boolean somePermanentlyDenied);
    }
}
