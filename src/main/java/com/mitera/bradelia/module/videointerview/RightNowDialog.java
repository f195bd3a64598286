/*
 * Shows a bottom sheet that lets the user start a video call right away or back out. show inflates
 * the sheet and wraps it in a BottomViewDialog that slides up from the bottom; the call button
 * closes the sheet and then notifies the OnClickVideoListener, while the cancel button only closes
 * it.
 */
package com.mitera.bradelia.module.videointerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;

public class RightNowDialog {
    private Context context;
    private BottomViewDialog dialog;

    /**
     * Read when the call button is tapped, so it may be set before or after show; if it is null,
     * the tap only closes the sheet.
     */
    private OnClickVideoListener listener;

    public RightNowDialog(Context context) {
        this.context = context;
    }

    public void show() {
        View view = createView();
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_interview_right_now, null);
        view.findViewById(R.id.mCalling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickVideoListener();
                }
            }
        });
        view.findViewById(R.id.mCancel).setOnClickListener(v -> onCancelClicked(v));
        return view;
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setOnClickVideoListener(OnClickVideoListener listener) {
        this.listener = listener;
    }

    public interface OnClickVideoListener {
        void onClickVideoListener();
    }

}
