/*
 * Reuses InviteConfirmDialog's screen under its own listener type, passing show and both button
 * events through unchanged.
 */
package com.mitera.bradelia.module.company.dialog;

import android.content.Context;

import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;

/**
 * 邀请同事一起完善公司信息的确认框，与转发确认框同一界面
 */
public class MateInviteDialog {

    private final InviteConfirmDialog dialog;

    public MateInviteDialog(Context context, CompanyMateBean mate) {
        dialog = new InviteConfirmDialog(context, mate);
    }

    public void setConfirmListener(final OnInviteConfirmListener listener) {
        // A null listener stays null, so the inner dialog's null checks still skip the callbacks
        // instead of calling into a wrapper.
        dialog.setConfirmListener(listener == null ? null : new InviteConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(CompanyMateBean mate, String content) {
                listener.onConfirm(mate, content);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public interface OnInviteConfirmListener {
        void onConfirm(CompanyMateBean companyMateBean, String message);

        void onCancel();
    }
}
