/*
 * Confirmation dialog on the withdraw screen that lets the user cancel a withdrawal. The
 * constructor keeps the activity only when it is a WalletWithdrawActivity, and the listener only
 * when the activity implements WithdrawListener. For any other host, show does nothing.
 */
package com.mitera.bradelia.module.pay.wallet.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogCallbacks;
import com.mitera.bradelia.module.pay.wallet.WalletWithdrawActivity;

public class ManReviewDialog {
    private AlertDialog dialog;
    private Activity activity;
    private DialogCallbacks.WithdrawListener listener;

    public ManReviewDialog(Activity activity) {
        if (activity != null) {
            if (activity instanceof WalletWithdrawActivity) {
                this.activity = activity;
            }
            if (activity instanceof DialogCallbacks.WithdrawListener) {
                this.listener = (DialogCallbacks.WithdrawListener) activity;
            }
        }
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_man_review, null);
        dialog.show();
        // The custom view is set after show, so it replaces the layout that AlertDialog installs
        // when it is first shown.
        dialog.setContentView(view);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_sure dismisses the dialog and reports onWithdrawCancel; tv_cancel below only
                // dismisses it.
                dismiss();
                if (listener != null) {
                    listener.onWithdrawCancel();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
