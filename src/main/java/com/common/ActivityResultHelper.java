/*
 * Starts an activity for a result and delivers the result to a callback instead of the host's
 * onActivityResult. It does this through a headless AvoidOnResultFragment attached to the host
 * activity under the tag "AvoidOnResult". When a helper is built, it reuses that fragment if one
 * already exists and adds it otherwise. startForResult simply hands its arguments to the fragment.
 */
package com.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ActivityResultHelper {

    public interface ResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static ActivityResultHelper of(FragmentActivity activity) {
        return new ActivityResultHelper(activity);
    }

    public static ActivityResultHelper of(Fragment fragment) {
        return new ActivityResultHelper(fragment);
    }

    private AvoidOnResultFragment fragment;

    private ActivityResultHelper(FragmentActivity activity) {
        fragment = attachFragment(activity);
    }

    private ActivityResultHelper(Fragment fragment) {
        // getActivity() is null for a fragment that is not attached, so the fragment must be
        // attached to an activity before this is called.
        this(fragment.getActivity());
    }

    private AvoidOnResultFragment attachFragment(FragmentActivity activity) {
        AvoidOnResultFragment fragment = findFragment(activity);
        if (fragment == null) {
            fragment = new AvoidOnResultFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(fragment, "AvoidOnResult")
                    .commitAllowingStateLoss();
            // Running the pending transaction at once attaches the fragment now, so
            // startActivityForResult can be called on it right after construction. The commit
            // allows state loss, so the add is not refused when the activity's state has already
            // been saved.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    private AvoidOnResultFragment findFragment(FragmentActivity activity) {
        return (AvoidOnResultFragment) activity.getSupportFragmentManager().findFragmentByTag("AvoidOnResult");
    }

    public void startForResult(Intent intent, int requestCode, ResultCallback callback) {
        fragment.startForResult(intent, requestCode, callback);
    }
}
