/*
 * Bottom sheet asking whether the user wants to edit an interview remark that already exists. Both
 * buttons first dismiss the sheet, then report the choice to RemarkConfirmListener: true for the
 * positive button and false for the negative one.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;

/**
 * 有备注情况下重新编辑弹窗
 */
public class InterviewRemarkConfirmDialog {

    private Activity activity;
    private BottomViewDialog dialog;
    private RemarkConfirmListener listener;

    public InterviewRemarkConfirmDialog(Activity activity, RemarkConfirmListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        // If the activity is gone or finishing, nothing is shown and the listener is never called.
        if (activity == null || activity.isFinishing()) return;

        View view = LayoutInflater.from(activity).inflate(R.layout.view_interview_remark_confirm_dialog, null);
        view.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet before the callback, so the listener can open other UI without
                // this one in the way.
                dismiss();
                if (listener != null) {
                    listener.onInterviewRemarkConfirm(true);
                }
            }
        });

        view.findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onInterviewRemarkConfirm(false);
                }
            }
        });

        // The dialog is built on each show(), so each call creates a new sheet.
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes a second dismiss a no-op.
            dialog = null;
        }
    }

    public interface RemarkConfirmListener {
        /**
         * 点击确认
         *
         * @param isConfirm 是否确认编辑备注
         */
        void onInterviewRemarkConfirm(boolean isConfirm);
    }
}
