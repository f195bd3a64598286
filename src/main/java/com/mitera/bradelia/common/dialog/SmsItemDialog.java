/*
 * Lets the user edit the text of an SMS notification before sending it. The response data fills in
 * the last sent text and the remaining-use count. The send button refuses empty text and keeps the
 * dialog open; otherwise it closes the dialog and passes the trimmed text to the listener.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.zalsara.lbase.widget.T;

import net.bradelia.api.SmsItemPreUseResponse;

/**
 * 短信道具确认框：编辑要发送的短信内容（预填上次内容），确认后交给 OnConfirmClickListener
 */
public class SmsItemDialog {

    public interface OnConfirmClickListener {
        void onConfirm(String smsContent);
    }

    private final Activity activity;
    private final SmsItemPreUseResponse result;
    private OnConfirmClickListener onConfirmClickListener;

    public SmsItemDialog(Activity activity, SmsItemPreUseResponse result) {
        this.activity = activity;
        this.result = result;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final EditText contentInput = new EditText(activity);
        contentInput.setHint("请输入短信内容");
        // A null response or an empty last text leaves the field blank, with only the hint
        // showing.
        if (result != null && !TextUtils.isEmpty(result.lastSmsContent)) {
            contentInput.setText(result.lastSmsContent);
        }
        // With leftCount = 3 the message reads "剩余 3 次"; a null response gives no message line.
        String message = result != null ? "剩余 " + result.leftCount + " 次" : null;
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("使用短信通知")
                .setMessage(message)
                .setView(contentInput)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", null)
                .create();
        // The positive button passed to the builder has no listener, and the custom one is
        // attached only after show, because getButton returns the button only once the dialog is
        // shown; attaching it this way stops the built-in auto-dismiss.
        dialog.show();
        // 内容为空时不关闭，提示后留在框内
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Trimming means input made only of spaces counts as empty and triggers the toast.
            String content = contentInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                T.ss("请输入短信内容");
                return;
            }
            dialog.dismiss();
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirm(content);
            }
        });
    }
}
