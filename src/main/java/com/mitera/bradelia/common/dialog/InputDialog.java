/*
 * Shows a modal dialog with a title, one text field with a live character count, and confirm and
 * cancel buttons. The constructor builds the window and views, and chained setters fill in text,
 * limits, input type and listeners before show(). An InputLimiter both refreshes the count label
 * and validates the text on confirm. Both buttons dismiss the dialog, after which this instance
 * cannot be shown again.
 */
package com.mitera.bradelia.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.R;

/**
 * 文本输入对话框
 */
public class InputDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private MTextView titleView;
    private MEditText inputView;
    private MTextView countView;
    private MButton positiveButton;
    private MButton negativeButton;

    private InputLimiter inputLimiter;
    private InputConfirmListener positiveListener;
    private View.OnClickListener negativeListener;

    public InputDialog(Activity activity) {
        this.activity = activity;
        // If the activity is missing or finishing, the dialog and views stay null, so show() and
        // dismiss() do nothing. The setters that touch views need a live activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new Dialog(activity, R.style.twl_ui_common_dialog);
        dialog.setCanceledOnTouchOutside(false);
        View root = LayoutInflater.from(activity).inflate(R.layout.twl_ui_dialog_input_common_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(root, params);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims the screen behind the dialog to 60%. ADJUST_RESIZE shrinks the window above the
            // soft keyboard so the field and buttons stay reachable.
            windowParams.dimAmount = 0.60F;
            windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(windowParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The translucent status flag exists only from KitKat onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        titleView = (MTextView) root.findViewById(R.id.tv_title);
        inputView = (MEditText) root.findViewById(R.id.et_input);
        countView = (MTextView) root.findViewById(R.id.tv_input_count);
        positiveButton = (MButton) root.findViewById(R.id.btn_positive);
        negativeButton = (MButton) root.findViewById(R.id.btn_negative);

        // Both buttons share this object's onClick, which tells them apart by view id.
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        inputLimiter = new InputLimiter(activity);
    }

    public InputDialog setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public InputDialog setTitle(String title) {
        titleView.setText(title, View.GONE);
        return this;
    }

    /**
     * Sets the starting text and length limits, draws the first count, and registers a watcher.
     * Each call adds another watcher.
     */
    public InputDialog setInput(String defInput, int minLength, int maxLength) {
        inputView.setText(defInput);
        // The caret goes to the length of the trimmed text. For example, "ab  " puts it at 2.
        inputView.setSelection(inputView.getText().toString().trim().length());
        inputLimiter.setMinLength(minLength);
        inputLimiter.setMaxLength(maxLength);
        inputLimiter.updateCount(countView, defInput);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed so surrounding spaces do not count toward the limits, which
                // matches the check in onClick.
                String input = (s == null ? "" : s.toString().trim());
                inputLimiter.updateCount(countView, input);
            }
        });
        return this;
    }

    public InputDialog setHint(String hint) {
        inputView.setHint(hint);
        return this;
    }

    public InputDialog setInputType(int inputType) {
        inputView.setInputType(inputType);
        return this;
    }

    /**
     * Multi-line mode is 100dp tall with text anchored top-left, and single-line mode is 40dp and
     * vertically centred. The cast requires the field to sit inside a ConstraintLayout.
     */
    @SuppressLint("RtlHardcoded")
    public InputDialog setMultiLine(boolean multiLine) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) inputView.getLayoutParams();
        if (params != null) {
            if (multiLine) {
                params.height = Scale.dip2px(activity, 100);
                inputView.setGravity(Gravity.TOP | Gravity.LEFT);
                inputView.setSingleLine(false);
            } else {
                params.height = Scale.dip2px(activity, 40);
                inputView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                inputView.setSingleLine(true);
            }
            inputView.setLayoutParams(params);
        }
        return this;
    }

    public InputDialog setPositiveButton(String title, InputConfirmListener listener) {
        positiveListener = listener;
        positiveButton.setText(title);
        return this;
    }

    public InputDialog setNegativeButton(String title, View.OnClickListener listener) {
        negativeListener = listener;
        negativeButton.setText(title);
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Clears the field, so later show() and dismiss() calls do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Checks stop at the first failure: empty, then too long, then too short. So blank input
        // gets the plain error whatever the minimum is.
        if (id == R.id.btn_positive) {
            String input = inputView.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ErrorTipUtils.showError(inputView);
            } else if (inputLimiter.isOverLimit(input)) {
                ErrorTipUtils.showError(inputView, inputLimiter.getOverLimitTip());
            } else if (inputLimiter.isUnderMin(input)) {
                ErrorTipUtils.showError(inputView, inputLimiter.getMinLengthTip());
            } else {
                // On success the keyboard is hidden and the dialog closed before the listener gets
                // the trimmed text.
                ActivityUtils.hideSoftInput(activity, inputView);
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onInputConfirm(input);
                }
            }
        } else if (id == R.id.btn_negative) {
            // Cancel skips validation, and the caller's listener receives the cancel button view.
            ActivityUtils.hideSoftInput(activity, inputView);
            dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(view);
            }
        }
    }

    /**
     * Receives the trimmed text only after it passes every length check.
     */
    public interface InputConfirmListener {
        void onInputConfirm(String input);
    }
}
