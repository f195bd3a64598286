/*
 * Shows a dimmed dialog with a title, a single text field and cancel and confirm buttons, and
 * hands the trimmed input to a callback. The setters only store the texts, listeners and maximum
 * length. show applies the button texts and opens the dialog, so the setters must be called before
 * show. Confirm validates the input and keeps the dialog open on an error; cancel closes it and
 * calls the cancel listener.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;

/**
 * 简单文本输入框对话框
 */
public class TextInputDialog implements View.OnClickListener {
    public interface InputCallback {
        void onInput(String input);
    }

    private Dialog dialog;
    private MTextView titleView;
    private MEditText inputView;
    private MButton cancelButton, confirmButton;
    private InputCallback inputCallback;
    private View.OnClickListener cancelListener;
    private int maxLength;
    private String confirmText, cancelText;
    private Activity activity;

    /**
     * For a null or finishing activity nothing is created, so every field, activity included,
     * stays null.
     */
    public TextInputDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;

        dialog = new Dialog(activity, R.style.common_dialog);
        // Tapping outside cancels the dialog without calling cancelListener, and in that case the
        // dialog field is not cleared.
        dialog.setCanceledOnTouchOutside(true);

        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_text_input_dialog, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(rootView, layoutParams);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.dimAmount = 0.6f;
            window.setAttributes(windowLayoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Adjust-resize shrinks the window when the keyboard opens, so the field and buttons
            // stay in view.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }

        //标题
        titleView = rootView.findViewById(R.id.tv_title);

        inputView = rootView.findViewById(R.id.et_input);

        cancelButton = rootView.findViewById(R.id.btn_cancel);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * The title becomes a max-length hint from a string resource that takes maxLength, and the
     * same value becomes the limit checked on confirm.
     */
    public TextInputDialog showMaxLengthHint(final int maxLength) {
        String hintMaxLength = activity.getString(R.string.string_input_max_length, maxLength);
        titleView.setText(hintMaxLength, View.GONE);
        return setMaxLength(maxLength);
    }

    public TextInputDialog setConfirmAction(String confirmText, InputCallback inputCallback) {
        this.inputCallback = inputCallback;
        this.confirmText = confirmText;
        return this;
    }

    /**
     * Passes a null listener, so cancel then only closes the dialog.
     */
    public TextInputDialog setCancelText(String cancelText) {
        return setCancelAction(cancelText, null);
    }

    public TextInputDialog setCancelAction(String cancelText, View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        this.cancelText = cancelText;
        return this;
    }

    public TextInputDialog setMaxLength(final int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public void show() {
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Checks run in order: an empty trimmed text shows the plain error, text over
            // maxLength shows an error carrying the limit, and only valid text closes the dialog
            // and reaches the callback.
            InputLimiter inputLimiter = new InputLimiter(activity, maxLength);
            String inputText = getInputText();
            if (TextUtils.isEmpty(inputText)) {
                ErrorTipUtils.showError(inputView);
            } else if (inputLimiter.isOverLimit(inputText)) {
                ErrorTipUtils.showError(inputView, "" + maxLength + "");
            } else {
                dismiss();
                if (inputCallback != null) {
                    inputCallback.onInput(inputText);
                }
            }

        } else if (id == R.id.btn_cancel) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }

        }
    }

    /**
     * Leading and trailing spaces are removed, so input made only of spaces counts as empty on
     * confirm.
     */
    public String getInputText() {
        return inputView.getText().toString().trim();
    }
}
