/*
 * Counts characters in text by code point and checks the count against a minimum and a maximum. It
 * also builds the matching hint strings and draws a count/max label that turns red once the limit
 * is passed. The limits can change after construction, and measure() feeds every check, so the
 * strict-mode setting affects all results.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 输入字数限制：按字符数判断是否少于最少字数、超过最多字数，并显示"已输入/最多"计数（超出时为红色）
 */
public class InputLimiter {

    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_OVER = Color.parseColor("#FF5051");

    private final Context context;
    private int minLength;
    private int maxLength;
    /**
     * true counts every code point; false leaves whitespace out of the count.
     */
    private boolean strictMode = true;

    /**
     * 不限字数，之后用 setMinLength / setMaxLength 设定
     */
    public InputLimiter(Context context) {
        // Integer.MAX_VALUE as the maximum means no text can go over the limit.
        this(context, 0, Integer.MAX_VALUE);
    }

    public InputLimiter(Context context, int maxLength) {
        this(context, 0, maxLength);
    }

    public InputLimiter(Context context, int minLength, int maxLength) {
        this.context = context;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 严格模式（默认）按全部字符计数；非严格模式不计空白字符（空格、换行）
     */
    public InputLimiter setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
        return this;
    }

    /**
     * Counts code points rather than chars, so an emoji made of a surrogate pair counts as 1; for
     * "a b\n", strict gives 4 and non-strict gives 2.
     */
    public int measure(CharSequence text) {
        if (text == null) {
            return 0;
        }
        if (!strictMode) {
            int count = 0;
            // Steps by whole code points so that a surrogate pair is tested as one character.
            for (int i = 0; i < text.length(); i = Character.offsetByCodePoints(text, i, 1)) {
                if (!Character.isWhitespace(Character.codePointAt(text, i))) {
                    count++;
                }
            }
            return count;
        }
        return Character.codePointCount(text, 0, text.length());
    }

    // ---------------- 判断 ----------------

    public boolean isOverLimit(CharSequence text) {
        return measure(text) > maxLength;
    }

    public boolean isUnderMin(CharSequence text) {
        return measure(text) < minLength;
    }

    public boolean isOutOfRange(CharSequence text) {
        return isUnderMin(text) || isOverLimit(text);
    }

    public boolean isValid(CharSequence text) {
        return !isOutOfRange(text);
    }

    /**
     * 不超过最多字数的前缀在 text 中的结束位置
     */
    public int getLimitIndex(String text) {
        if (text == null) {
            return 0;
        }
        if (!isOverLimit(text)) {
            return text.length();
        }
        return text.offsetByCodePoints(0, maxLength);
    }

    // ---------------- 提示 ----------------

    public String getOverLimitTip() {
        return "最多输入" + maxLength + "个字";
    }

    public String getMinLengthTip() {
        return "至少输入" + minLength + "个字";
    }

    public String getErrorMessage() {
        // With min 2 and max 10 this gives "请输入2-10个字"; with no minimum it falls back to the
        // over-limit hint.
        return minLength > 0 ? "请输入" + minLength + "-" + maxLength + "个字" : getOverLimitTip();
    }

    // ---------------- 计数显示 ----------------

    /**
     * 显示"已输入/最多"，超出时为红色
     */
    public void updateCount(TextView countView, CharSequence text) {
        if (countView == null) {
            return;
        }
        int count = measure(text);
        countView.setText(count + "/" + maxLength);
        // For example, 12 characters against a maximum of 10 shows "12/10" in red, and exactly 10
        // stays gray.
        countView.setTextColor(count > maxLength ? COLOR_OVER : COLOR_NORMAL);
    }

}
