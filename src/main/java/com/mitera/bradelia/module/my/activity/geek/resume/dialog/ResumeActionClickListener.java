/*
 * Routes clicks from a resume action sheet. Each of the four handled ids dismisses the dialog.
 * Email, rename and delete then pass the resume, or for delete only its id, to
 * ResumeActionCallback. One instance serves every button in the sheet.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.dialog;

import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;

import net.bradelia.api.bean.ServerResumeBean;

public class ResumeActionClickListener implements View.OnClickListener {

    private BottomViewDialog dialog;

    private ServerResumeBean resume;
    private ResumeActionCallback listener;

    public ResumeActionClickListener(BottomViewDialog dialog, ServerResumeBean resume, ResumeActionCallback listener) {
        this.dialog = dialog;
        this.resume = resume;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Any id outside the four handled ones is ignored and leaves the dialog open.
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (id == R.id.tv_send_email) {// 通过邮件发送
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onSendResumeEmail(resume);
            }
        } else if (id == R.id.tv_rename) { // 重命名
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onRenameResume(resume);
            }
        } else if (id == R.id.tv_delete) { // 删除简历
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onDeleteResume(resume.resumeId);
            }
        }
    }

    /**
     * Implemented by the screen that owns the resume list. Each method is called after the dialog
     * has been dismissed.
     */
    public interface ResumeActionCallback {

        void onSendResumeEmail(ServerResumeBean resume);

        void onRenameResume(ServerResumeBean resume);

        void onDeleteResume(long resumeId);
    }
}
