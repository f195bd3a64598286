/*
 * Wraps an InputDialog for entering a WeChat ID and passes the confirmed input to an optional
 * listener. The dialog is built once in the constructor and reused by every show.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;

/**
 * 填写微信号的对话框, 确认后把去掉首尾空格的微信号交给监听者
 */
public class WechatNumberDialog {

    public interface OnWechatInputListener {
        void onWechatInput(String wechat);
    }

    private final InputDialog inputDialog;

    /**
     * 1 and 30 are the limits passed to InputDialog; the listener receives the string exactly as
     * InputDialog delivers it.
     */
    public WechatNumberDialog(Activity activity, final OnWechatInputListener listener) {
        inputDialog = new InputDialog(activity)
                .setTitle("填写微信号")
                .setInput("", 1, 30)
                .setHint("请输入微信号")
                .setPositiveButton("保存", new InputDialog.InputConfirmListener() {
                    @Override
                    public void onInputConfirm(String input) {
                        if (listener != null) {
                            listener.onWechatInput(input);
                        }
                    }
                })
                .setNegativeButton("取消", null);
    }

    public void show() {
        inputDialog.show();
    }
}
