/*
 * EditText with helpers for reading trimmed text, setting text with the cursor at the end, and a
 * callback that runs after a paste from the context menu.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框：取去掉首尾空白的内容；设置文字后光标放到末尾
 */
public class MEditText extends AppCompatEditText {

    public interface PasteCallback {
        void onPaste();
    }

    private PasteCallback pasteCallback;

    public MEditText(Context context) {
        super(context);
    }

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getTextContent() {
        Editable text = getText();
        // Returns "" rather than null when there is no Editable.
        return text == null ? "" : text.toString().trim();
    }

    public void setTextWithSelection(CharSequence text) {
        setText(text);
        Editable editable = getText();
        // The cursor goes after the last character; empty or null text puts it at 0.
        setSelection(editable == null ? 0 : editable.length());
    }

    public void setOnPasteCallback(PasteCallback callback) {
        this.pasteCallback = callback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // super runs first, so the pasted text is already in place when onPaste fires. The
        // callback runs whether or not super reports the item as handled.
        boolean consumed = super.onTextContextMenuItem(id);
        if ((id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && pasteCallback != null) {
            pasteCallback.onPaste();
        }
        return consumed;
    }
}
