/*
 * Attaches one headless AvoidFragment, tagged "TAG", to an activity or to a parent fragment,
 * reusing the one already there, and forwards permission requests to it. requestPermissions wraps
 * the caller's PermissionResultListener in an AvoidFragment callback and installs it before
 * starting the request, because AvoidFragment does nothing when no callback is set. hasPermissions
 * is a static pre-check that follows the same API level rule as AvoidFragment's.
 */
package com.mitera.bradelia.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class PermissionRequester {

    private static final boolean isMarshmallowOrAbove =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    public interface PermissionResultListener {
        /**
         * 待申请的权限是否全部允许，返回任意一个不允许拒绝，否则返回true；
         * 如果是小于api23 是全部允许的
         *
         * @param granted                如果是大于api23 则是用户是否同意权限
         * @param somePermanentlyDenied
         */
        void onRequestPermissionsResult(boolean granted,
                                        boolean somePermanentlyDenied);
    }

    private AvoidFragment fragment;

    public PermissionRequester(FragmentActivity activity) {
        fragment = getOrAddFragment(activity);
    }

    /**
     * The parent fragment must be attached to an activity; if it is not, no helper fragment is
     * created and the field stays null.
     */
    public PermissionRequester(Fragment fragment) {
        if (fragment.getActivity() != null) {
            this.fragment = getOrAddChildFragment(fragment);
        }
    }

    /**
     * The helper is looked up by tag so repeated constructions share it. Pending transactions are
     * flushed first so an earlier add is found, and commitNowAllowingStateLoss adds the helper
     * synchronously, so it has a host by the time this returns, even after state has been saved.
     */
    private AvoidFragment getOrAddFragment(FragmentActivity activity) {
        AvoidFragment fragment = (AvoidFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TAG"); // 复用fragment
        if (fragment == null) {
            fragment = new AvoidFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.executePendingTransactions();
            fragmentManager.beginTransaction()
                    .add(fragment, "TAG") // insert this fragment to acvitity
                    .commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Same as getOrAddFragment but on the child manager, so the helper follows the parent
     * fragment's lifecycle rather than the activity's.
     */
    private AvoidFragment getOrAddChildFragment(Fragment baseFragment) {
        AvoidFragment fragment = (AvoidFragment) baseFragment.getChildFragmentManager()
                .findFragmentByTag("TAG"); // 复用fragment
        if (fragment == null) {
            fragment = new AvoidFragment();
            FragmentManager fragmentManager = baseFragment.getChildFragmentManager();
            fragmentManager.executePendingTransactions();
            fragmentManager.beginTransaction()
                    .add(fragment, "TAG") // insert this fragment to acvitity
                    .commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /*
    一定是某些没有权限才调这个
     */
    public void requestPermissions(String[] permissions, final PermissionResultListener listener) {
        // The callback is installed before the request starts, because requestPermissionsIfNeeded
        // returns without answering when it finds no callback.
        fragment.setResultCallback(new AvoidFragment.PermissionResultCallback() {
            @Override
            public void onResult(boolean granted, boolean somePermanentlyDenied) {
                listener.onRequestPermissionsResult(granted, somePermanentlyDenied);
            }
        });
        fragment.requestPermissionsIfNeeded(permissions);
    }

    /**
     * Same rule as AvoidFragment.hasPermissions: true below API 23 and for an empty list,
     * otherwise false at the first permission that is not granted.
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
}
