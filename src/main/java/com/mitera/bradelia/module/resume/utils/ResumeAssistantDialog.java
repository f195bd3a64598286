/*
 * Shows a two-button confirmation and runs the caller's callback only when the positive button is
 * pressed.
 */
package com.mitera.bradelia.module.resume.utils;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;

import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;

/**
 * 简历助手说明：向牛人询问经历情况前先说明，确认后才询问
 */
public class ResumeAssistantDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void show(Activity activity, ServerGeekResumeWorkExpCheckBean check, final OnConfirmListener listener) {
        // A null or finishing activity shows nothing, so no dialog is attached to a window that is
        // going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A null check or a null chatDesc leaves the text after the colon empty instead of
        // printing "null".
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("简历助手")
                .setDesc("将以你的名义向牛人询问：" + (check == null || check.chatDesc == null ? "" : check.chatDesc))
                .setNegativeAction("取消")
                .setPositiveAction("询问", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener may be null, and confirming then does nothing.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .build()
                .show();
    }
}
