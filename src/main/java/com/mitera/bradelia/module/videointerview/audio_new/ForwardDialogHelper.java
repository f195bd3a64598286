/*
 * Builds and shows a bottom dialog with a search-colleague button and a cancel button, and passes
 * the search choice to a ForwardListener set beforehand. The helper keeps the latest dialog so
 * that dismiss can close it.
 */
package com.mitera.bradelia.module.videointerview.audio_new;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;

/**
 * 面试中邀请同事的底部弹框: 进入同事搜索, 或取消
 */
public class ForwardDialogHelper {
    private final Activity activity;
    private ForwardListener listener;
    private Dialog dialog;

    public ForwardDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnForwardListener(ForwardListener listener) {
        this.listener = listener;
    }

    public void show() {
        // A missing or finishing activity cannot host a dialog window, so show does nothing in
        // that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View view = View.inflate(activity, R.layout.dialog_video_invite_colleague, null);
        view.findViewById(R.id.videoInviteSearch).setOnClickListener(v -> {
            // Closing the dialog first means the listener never sees it still open.
            dismiss();
            if (listener != null) {
                listener.onSearchColleague();
            }
        });
        view.findViewById(R.id.videoInviteCancel).setOnClickListener(v -> dismiss());

        dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Makes the dialog full width and anchors it to the bottom. This is skipped if the dialog
        // has no window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first call to show.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface ForwardListener {
        void onSearchColleague();

        void onColleagueSelected(CompanyMateBean detail);
    }
}
