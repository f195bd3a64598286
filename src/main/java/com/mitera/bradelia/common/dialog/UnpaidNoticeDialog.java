/*
 * Shows a dimmed notice dialog with a dismiss icon and tells the caller whether it could be shown.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mitera.bradelia.R;

public class UnpaidNoticeDialog {
    private Activity activity;
    private Dialog dialog;
    public UnpaidNoticeDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false without showing when the activity is null or finishing; otherwise builds a
     * fresh Dialog on each call, replacing the stored one, and returns true.
     */
    public boolean showDialog() {
        if(activity == null || activity.isFinishing()) {
            return false;
        }
        dialog = new Dialog(activity, R.style.common_dialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_job_unpaid_notify_dialog, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Dims the background to 60% only when the dialog has a window.
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.dimAmount = 0.6f;
            window.setAttributes(attr);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        contentView.findViewById(R.id.iv_dismiss).setOnClickListener(this::onDismissClicked);
        dialog.show();
        return true;
    }

    private void onDismissClicked(View v) {
        dismissDialog();
    }

    // 关闭弹窗
    public void dismissDialog() {
        // Clearing the field makes a second call do nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
