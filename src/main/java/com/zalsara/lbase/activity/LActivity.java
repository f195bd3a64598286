/*
 * Holds at most one progress dialog per activity, created lazily and reused by later show calls.
 * Every overload funnels into showProgressDialog(String, boolean), with an empty message and
 * cancelable true as the defaults. dismissProgressDialog drops the reference, so the next show
 * builds a new dialog.
 */
package com.zalsara.lbase.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsara.lbase.dialog.ProgressDialog;

/**
 * 基础-Activity类
 */
public class LActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    //===============================desc:ProgressDialog页面转载框相关===============================================

    public void showProgressDialog() {
        showProgressDialog("");
    }

    public void showProgressDialog(int res) {
        showProgressDialog(getString(res));
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(int res, boolean cancelable) {
        showProgressDialog(getString(res), cancelable);
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        try {
            // A finishing activity can no longer host a new window, so the show is skipped.
            if (isFinishing()) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setCancelable(cancelable);
            final ProgressDialog shownDialog = progressDialog;
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The listener captures the dialog it was set on. After dismissProgressDialog
                    // has already nulled the field, or after a newer dialog has replaced it, the
                    // check fails, so a late callback does not dismiss the newer dialog.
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
            // Cleared after the dismiss so the next show creates a fresh dialog.
            progressDialog = null;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
