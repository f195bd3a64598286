/*
 * Turns a string into styled text with a foreground-colour span over each range the server sends;
 * ranges run from startIndex up to, but not including, endIndex.
 */
package com.mitera.bradelia.module.hunter2b.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import net.bradelia.api.bean.HighlightItem;

import java.util.List;

/**
 * 按服务端给出的区间把文字染成高亮色，越界的区间跳过
 */
public class TextHighlighter {

    /**
     * Example: text "abcdef" with ranges [1,3) and [4,9) colours "bc", and the second range is
     * skipped because 9 is larger than 6. A null list returns the text with no colouring.
     */
    public static CharSequence highlight(String text, List<HighlightItem> highlightList, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (highlightList == null) {
            return builder;
        }
        for (HighlightItem item : highlightList) {
            // Skips null items, negative starts, ends past the text and empty or reversed ranges.
            // Each of these would otherwise make setSpan throw.
            if (item == null || item.startIndex < 0 || item.endIndex > text.length() || item.startIndex >= item.endIndex) {
                continue;
            }
            // A new span object is made for each range, because setting one span object again
            // would move it instead of adding a second highlight.
            builder.setSpan(new ForegroundColorSpan(color), item.startIndex, item.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
