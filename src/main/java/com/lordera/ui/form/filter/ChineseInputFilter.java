/*
 * Input filter that caps text by weighted length in half-character units, truncating inserted text
 * just before the first character that would pass the cap.
 */
package com.lordera.ui.form.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 按字数限制输入：码位大于 255 的字符（汉字等）计 1 个字，其余字符计半个字。
 * 上限不大于 0 时不限制。
 */
public class ChineseInputFilter implements InputFilter {
    private final int maxLength;

    public ChineseInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (maxLength <= 0) {
            return null;
        }
        // 以半个字为单位计数
        int limit = maxLength * 2;
        // Weighs the text that stays outside the range being replaced; each UTF-16 char is weighed
        // on its own.
        int kept = weight(dest, 0, dstart) + weight(dest, dend, dest.length());
        int keep = start;
        while (keep < end) {
            int w = weight(source, keep, keep + 1);
            if (kept + w > limit) {
                break;
            }
            kept += w;
            keep++;
        }
        // Null tells the framework to accept the whole insertion; for example, with limit 10, 8
        // units already kept and input "ab中", only "ab" is kept.
        if (keep == end) {
            return null;
        }
        return source.subSequence(start, keep);
    }

    private static int weight(CharSequence s, int from, int to) {
        int w = 0;
        for (int i = from; i < to; i++) {
            w += s.charAt(i) > 255 ? 2 : 1;
        }
        return w;
    }
}
