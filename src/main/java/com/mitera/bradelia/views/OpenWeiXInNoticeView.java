/*
 * Shows a confirm dialog that asks the user to turn on WeChat reminders for chat replies. The
 * positive button goes to Callback.onConfirm and the negative button to onCancel. The dialog is
 * built on the first show and reused after that. Because callBack is read at click time, it may be
 * set or replaced after show.
 */
package com.mitera.bradelia.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 聊天中提示开启微信通知：确认后开启提醒，取消则进入开启引导；context 需为 Activity
 */
public class OpenWeiXInNoticeView {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    private final Context context;
    private long friendId;
    private Callback callBack;
    private Dialog dialog;

    public OpenWeiXInNoticeView(Context context) {
        this.context = context;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    public void show() {
        // The dialog is built only once, so its title, message and button texts are fixed at
        // creation and later calls only show it again.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle("开启微信通知")
                    .setMessage("对方回复时通过微信提醒你，不错过重要消息")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // A missing callback still lets the button close the dialog, with
                            // nothing reported.
                            if (callBack != null) {
                                callBack.onConfirm();
                            }
                        }
                    })
                    .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (callBack != null) {
                                callBack.onCancel();
                            }
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    /**
     * Does nothing if show was never called or the dialog is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
