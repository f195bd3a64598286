/*
 * Shows a bottom sheet that asks the user to upload a real avatar, and reports the tap to a
 * Callback. Each call to show() inflates a fresh view and builds a new BottomViewDialog,
 * dismissing any earlier one first. Tapping the upload text calls onUpload and then closes the
 * sheet.
 */
package com.mitera.bradelia.module.my.activity.boss.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.BottomViewDialog;

/**
 * 真实头像-上传提示弹框
 */
public class RealHeadTipDialog {

    private Activity activity;
    private BottomViewDialog dialog;
    private MTextView uploadView;
    private Callback callback;

    public RealHeadTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // With no activity there is nothing to inflate or show, so show() does nothing.
        if (activity == null) return;
        // Any sheet already shown is closed first, so at most one exists at a time.
        if (dialog != null) dismiss();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_boss_up_real_head_tips, null);
        uploadView = contentView.findViewById(R.id.tvUpload);
        uploadView.setOnClickListener(uploadClickListener);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Auth, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        // The sheet is not shown while the activity is finishing.
        if (!activity.isFinishing() && !dialog.isShowing()) dialog.show(false);
    }

    private View.OnClickListener uploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvUpload) {
                // The callback runs before the sheet closes.
                dispatchResult(true);
                dismiss();
            }
        }
    };

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
            // Clearing the field makes further dismiss calls do nothing and makes show() build a
            // new dialog.
            dialog = null;
        }
    }

    private void dispatchResult(boolean isUpload) {
        if (isUpload) {
            if (callback != null) callback.onUpload();
        } else {
            if (callback != null) callback.onCancel();
        }
    }

    public interface Callback {
        void onUpload();
        void onCancel();
    }
}
