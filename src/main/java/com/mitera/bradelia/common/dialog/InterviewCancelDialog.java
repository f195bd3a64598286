/*
 * Modal dialog that collects a written reason for cancelling an interview. The reason length is
 * measured in units of half of StringUtils2.getCharLength, rounded up. A live counter shows that
 * length out of 20: red while it is outside 5 to 20, teal inside. Confirm checks the trimmed text
 * against the same limits, shows an error tip on failure, and otherwise closes the dialog and
 * passes the text to CancelReasonListener. The close icon and the cancel button only dismiss.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;

public class InterviewCancelDialog implements View.OnClickListener {

    private Dialog dialog;
    private ImageView closeIcon;
    private MEditText inputView;
    private MTextView countView;
    /**
     * Only the confirm path uses it; while it is null, confirm taps do nothing and the dialog
     * stays open.
     */
    private CancelReasonListener listener;

    public InterviewCancelDialog(Context context) {
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_interview_cancel, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(dialogView, params);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.6f;
            window.setAttributes(layoutParams);
            // Keeps the keyboard showing and resizes the window so the input stays visible above
            // it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        inputView = dialogView.findViewById(R.id.et_input);
        countView = dialogView.findViewById(R.id.tv_input_count);
        closeIcon = dialogView.findViewById(R.id.iv_dismiss);
        closeIcon.setOnClickListener(this);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(this);

        // Seeds the counter before any typing; an empty text counts 0, below 5, so it shows "0/20"
        // in red.
        updateCount("");
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;

                // Trimmed so that leading and trailing spaces are not counted, matching the check
                // on confirm.
                String text = s.toString().trim();
                updateCount(text);
            }
        });
    }

    public interface CancelReasonListener {
        void onClick(String reason);
    }

    public InterviewCancelDialog setListener(CancelReasonListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Dropping the reference means this instance is not reopened after it is closed.
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_dismiss) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            if (listener == null) return;

            String text = inputView.getText().toString().trim();
            // Empty text gets the default error tip; length limits are checked only once something
            // is entered.
            if(TextUtils.isEmpty(text)) {
                ErrorTipUtils.showError(inputView);
                return;
            }
            if(isTooShort(text) || isTooLong(text)) {
                ErrorTipUtils.showError(inputView, "请输入5-20个字以内的原因");
                return;
            }
            // Dismisses before notifying, so the listener runs with the dialog already closed.
            dismiss();
            listener.onClick(text);
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    private boolean isTooShort(String text) {
        // Example: getCharLength of 9 gives ceil(4.5) = 5, which is accepted; 8 gives 4, which is
        // too short.
        return Math.ceil(StringUtils2.getCharLength((CharSequence) text) / 2.0) < 5;
    }

    private boolean isTooLong(String text) {
        // Example: getCharLength of 41 gives ceil(20.5) = 21, which is over the limit; 40 gives
        // 20, which is accepted.
        return Math.ceil(StringUtils2.getCharLength((CharSequence) text) / 2.0) > 20;
    }

    private void updateCount(String text) {
        // Uses the same rounded half-length unit as the validation, so the number shown is the one
        // that is judged.
        int count = (int) Math.ceil(StringUtils2.getCharLength((CharSequence) text) / 2.0);
        if(isTooLong(text) || isTooShort(text)) {
            // The denominator is always 20; only the colour of the count marks whether the text is
            // in range.
            countView.setText(Html.fromHtml("<font color=#fa716a>" + count + "</font><font color=#aaaaaa>/20</font>"));
        } else {
            countView.setText(Html.fromHtml("<font color=#37C2BC>" + count + "</font><font color=#aaaaaa>/20</font>"));
        }
    }
}
