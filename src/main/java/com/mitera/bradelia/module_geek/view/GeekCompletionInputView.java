/*
 * Builds, in code, a single-line input with an error line beneath it. Every text change hides the
 * error and then reports the trimmed text to the page's listener, and focus changes on the inner
 * field are passed on too. Validity combines the two: trimmed text is present and no error is
 * showing.
 */
package com.mitera.bradelia.module_geek.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 完善信息的输入框：一行输入，下方显示错误提示；输入变化与焦点变化回调给页面
 */
public class GeekCompletionInputView extends LinearLayout {

    public interface InputChangeListener {
        void onInputChanged(String text);
    }

    public interface InputFocusChangeListener {
        void onFocusChange(boolean hasFocus);
    }

    /** 输入内容转交给联想列表 */
    public interface InputCallback extends ErrorTipsSetter {
        void onInputString(String s);
    }

    public interface ErrorTipsCallback {
        void onShowErrorTips(String tip);
    }

    public interface ErrorTipsSetter {
        void setErrorTipsCallback(ErrorTipsCallback callback);
    }

    private final EditText editText;
    private final TextView errorView;
    private InputChangeListener inputChangeListener;
    private InputFocusChangeListener focusChangeListener;

    public GeekCompletionInputView(Context context) {
        this(context, null);
    }

    public GeekCompletionInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setTextColor(Color.parseColor("#FF5151"));
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Stays hidden until setError gets a non-empty tip.
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including setContent, clears the error before the listener runs, so an
                // error the listener sets stays visible.
                setError(null);
                if (inputChangeListener != null) {
                    inputChangeListener.onInputChanged(getContent());
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(hasFocus);
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setContent(String content) {
        editText.setText(content == null ? "" : content);
        // Puts the cursor after the new text; null clears the field.
        editText.setSelection(editText.getText().length());
    }

    /** 去掉首尾空格的输入 */
    public String getContent() {
        return editText.getText().toString().trim();
    }

    /** 有输入且没有错误提示 */
    public boolean isInputValid() {
        // For example, "  " trims to empty and is invalid even when no error is shown.
        return !TextUtils.isEmpty(getContent()) && errorView.getVisibility() != VISIBLE;
    }

    public void setError(String tip) {
        errorView.setText(tip);
        // A null or empty tip hides the error line.
        errorView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    public void setOnInputChangeListener(InputChangeListener listener) {
        this.inputChangeListener = listener;
    }

    public void setOnInputFocusChangeListener(InputFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    @Override
    public void clearFocus() {
        editText.clearFocus();
        super.clearFocus();
    }
}
