/*
 * Shows speech-to-text output in a bottom dialog where the user can edit it and send it as text,
 * send the original audio instead, or cancel. setContext must be called before show. setInputText
 * can be called before or after show, because the text is kept in a field and pushed into the view
 * when one exists. Each close clears the stored text.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.mitera.bradelia.R;

/**
 * 语音转文字的结果框: 识别的文字可以修改后作为文字发出, 也可以改发原语音
 */
public class VoiceInputDialog {
    private Context context;
    private SendListener listener;
    private Dialog dialog;
    private EditText inputView;
    /**
     * Holds the latest recognized text so that a show after setInputText starts with it.
     */
    private String inputText;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    /**
     * 识别结果可能在弹框显示前后到达, 先记下
     */
    public void setInputText(String text) {
        inputText = text;
        if (inputView != null) {
            inputView.post(() -> {
                inputView.setText(text);
                inputView.setSelection(inputView.getText().length());
            });
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Inflates a new view and Dialog on each call and overwrites the dialog field, so calling it
     * while a dialog is showing leaves the earlier one open without a handle to it.
     */
    public void show() {
        View view = View.inflate(context, R.layout.dialog_voice_input, null);
        inputView = view.findViewById(R.id.voiceInputText);
        inputView.setText(inputText);
        view.findViewById(R.id.voiceInputCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.voiceInputSendAudio).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onAudioSend();
            }
        });
        view.findViewById(R.id.voiceInputSendText).setOnClickListener(v -> {
            // Empty text after trimming does nothing and leaves the dialog open; the audio button
            // does not check the text at all.
            String text = inputView.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onTextSend(text);
            }
        });

        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.show();
    }

    /**
     * Clearing inputText here means the next show starts blank unless setInputText is called
     * again.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        inputText = null;
    }

    public interface SendListener {
        void onAudioSend();

        void onTextSend(String message);
    }
}
