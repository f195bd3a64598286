/*
 * Shows a two-button confirmation dialog over a dimmed background for leaving a video call. Both
 * buttons record an analytics event whose p value is "2" when the call is connected and "1"
 * otherwise, then close the dialog. Only mCancel goes further and runs the listener set through
 * setOnCancelListener, which FMLiveDemo uses to hang up. dismiss drops the Dialog reference, so
 * each instance is meant to be shown once.
 */
package com.demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.event.AnalyticsTracker;

public class VideoDoubleNoticeDialog {

    private Dialog dialog;
    public View.OnClickListener onCancelListener;

    public VideoDoubleNoticeDialog(Context context, final boolean isVideoConnected) {
        dialog = new Dialog(context);
        // Taps outside do not close it, but the back key can still cancel it since the dialog
        // stays cancelable, and then no listener runs.
        dialog.setCanceledOnTouchOutside(false);
        View layoutView = LayoutInflater.from(context).inflate(R.layout.video_dialog_two_button_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(layoutView, layoutParams);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the screen behind the dialog to 60 percent.
            params.dimAmount = 0.6f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 设置状态栏透明
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        TextView mSure = (TextView) layoutView.findViewById(R.id.mSure);
        TextView mCancel = (TextView) layoutView.findViewById(R.id.mCancel);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.create()
                        .setAction(FMLiveDemo.ACTION_CER_MIDF_TAB_AGAIN)
                        .put("p", isVideoConnected ? "2" : "1")
                        .save();
                // This button only records its event and closes; the call goes on.
                dismiss();
            }

        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.create()
                        .setAction(FMLiveDemo.ACTION_CER_MIDF_TAB_CENCEL)
                        .put("p", isVideoConnected ? "2" : "1")
                        .save();
                // The dialog is closed before the listener runs, and the listener receives a null
                // view, so it must not rely on its argument.
                dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(null);
                }
            }
        });

    }


    public void show() {
        dialog.show();
    }

    /**
     * Nulling the reference makes a second dismiss harmless, but show can no longer be called on
     * this instance afterwards.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        onCancelListener = listener;
    }
}
