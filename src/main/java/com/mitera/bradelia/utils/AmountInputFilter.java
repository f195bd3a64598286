/*
 * Accepts an edit only if the resulting text still fits the amount pattern.
 */
package com.mitera.bradelia.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只接受数字和一个小数点，小数点后最多两位（分）
 */
public class AmountInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit: typing 5 after 12.34 gives 12.345, which
        // fails, so the insertion is dropped; an empty field, a lone point and 12. all pass.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0,2})?")) {
            return null;
        }
        return "";
    }
}
