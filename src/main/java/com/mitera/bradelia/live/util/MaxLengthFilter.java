/*
 * Limits input by the weighted length that StringUtils2.getCharLength reports, trimming each
 * insertion down to the part that still fits.
 */
package com.mitera.bradelia.live.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.mitera.bradelia.utils.StringUtils2;

/**
 * 按 StringUtils2.getCharLength 计的长度（汉字算 2）限制输入
 */
public class MaxLengthFilter implements InputFilter {
    private final int max;

    public MaxLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // kept is dest with the replaced range dstart..dend taken out; source may fill whatever
        // room max leaves after it.
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        int room = max - StringUtils2.getCharLength(kept);
        if (room <= 0) return "";
        int i = start;
        int used = 0;
        // Takes source chars one at a time until the next would overflow. Example: max 10, kept
        // length 8, source "ab中" with 中 counting 2. a and b fill the room of 2, 中 would need 4, so
        // "ab" is returned. A null return accepts source unchanged.
        while (i < end) {
            int len = StringUtils2.getCharLength(String.valueOf(source.charAt(i)));
            if (used + len > room) break;
            used += len;
            i++;
        }
        return i == end ? null : source.subSequence(start, i);
    }
}
