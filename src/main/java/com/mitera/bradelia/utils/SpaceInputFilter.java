/*
 * Input filter that removes every whitespace character from typed or pasted text.
 */
package com.mitera.bradelia.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 去掉输入中的空白字符（如微信号不许带空格）
 */
public class SpaceInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Uses Character.isWhitespace, so spaces, tabs and line breaks are all removed.
            if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        // Returns null, which keeps the input as typed, when nothing was removed; otherwise " a b"
        // becomes "ab" as a plain String.
        return sb.length() == end - start ? null : sb.toString();
    }
}
