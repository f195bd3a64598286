/*
 * Rejects any inserted text that contains a character outside the allowed set: CJK ideographs from
 * U+4E00 to U+9FA5, ASCII letters and digits, the listed symbols and space.
 */
package com.mitera.bradelia.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Inside the brackets, +-/ forms the range from + to /, so comma, hyphen and period are
        // allowed as well.
        Pattern pattern = Pattern
                .compile("^([\u4e00-\u9fa5]|[A-Za-z0-9]|[~!@#$%^&*()<>（）_=+-/?]|[ ])+$");
        Matcher matcher = pattern.matcher(source);
        // A failed match replaces the whole inserted text with nothing; an empty source, as in a
        // deletion, also fails the +, but returning empty still lets the deletion happen.
        if (!matcher.matches()) {
            return "";
        }
        return source;
    }

}
