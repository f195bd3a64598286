/*
 * Base fragment that keeps the attached Activity and manages a single reusable ProgressDialog.
 * Every show overload funnels into showProgressDialog(String, boolean), which reuses the current
 * dialog or creates one. dismissProgressDialog drops the reference so the next show builds a fresh
 * dialog. Exceptions in both methods are caught and printed.
 */
package com.zalsara.lbase.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.zalsara.lbase.dialog.ProgressDialog;

/**
 * 基础-Fragment类
 */
public class LFragment extends Fragment {
    protected Activity activity;

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The dialog is built from this Activity, so it is null until the fragment is attached.
        this.activity = activity;
    }

    //===============================desc:ProgressDialog页面转载框相关===============================================

    public void showProgressDialog() {
        // Shows an empty message, and the dialog stays cancelable.
        showProgressDialog("");
    }

    public void showProgressDialog(int res) {
        String msg = getResources().getString(res);
        showProgressDialog(msg);
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(int res, boolean cancelable) {
        String msg = getResources().getString(res);
        showProgressDialog(msg, cancelable);
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        try {
            // Does nothing when the fragment is not attached or the Activity is finishing, so no
            // dialog is shown on a window that is going away.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
            }

            progressDialog.setCancelable(cancelable);
            final ProgressDialog shownDialog = progressDialog;
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The field is cleared only when it still points to the dialog this listener
                    // was attached to; a dismissal from an older dialog leaves a newer one
                    // untouched.
                    if (progressDialog == shownDialog) {
                        dismissProgressDialog();
                    }
                }
            });

            progressDialog.show(msg);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The field is cleared after dismissing so the next show creates a new dialog; if
            // dismiss throws, the catch skips this line and the field is kept.
            progressDialog = null;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

}
