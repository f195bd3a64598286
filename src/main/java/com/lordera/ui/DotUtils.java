/*
 * Styles a TextView or plain View as a red badge: a count badge whose background and padding
 * depend on how many digits the count has, a small plain dot, or a "new" image. The count path
 * first applies shared text styling, then picks one of three backgrounds. The dot and image paths
 * size the view's layout params to the drawable's intrinsic size. Every method is static and
 * changes only the view passed in.
 */
package com.lordera.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import zpui.lib.ui.utils.DensityUtils;

/**
 * 设置红点
 *
 */
@Deprecated
public class DotUtils {

    @Deprecated
    public static void showCountDot(Context context, TextView textView, int count) {
        showCountDot(context, textView, count, false);
    }

    /**
     * 数字红点
     *
     * @param context
     * @param textView
     * @param count
     * @param hasBorder 是否有边框
     */
    @Deprecated
    public static void showCountDot(Context context, TextView textView, int count, boolean hasBorder) {
        // Zero or negative counts hide the badge with GONE, so it takes no layout space; its other
        // properties are left as they were.
        if (count <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // Text size, color, centering and single-line mode are applied on every visible call,
            // before the background is chosen below.
            trimTextView(textView);

            // Example: count 5 shows "5" on a round background, 42 shows "42" on a rectangle with
            // set padding, and 150 shows no text, only the "more" image.
            if (count < 10) {
                // 小于10
                textView.setBackgroundResource(hasBorder ? R.drawable.bg_red_dot_round_big_border : R.drawable.bg_red_dot_round_big);
                textView.setText(String.valueOf(count));
            } else if (count > 99) {
                // 大于99， 直接使用图片
                textView.setText("");
                textView.setBackgroundResource(hasBorder ? R.drawable.ic_red_dot_more_border : R.drawable.ic_red_dot_more);
            } else {
                // 10 <= count <= 99
                textView.setText(String.valueOf(count));
                if (hasBorder) {
                    // Bordered badges get 6.5 dp by 2.5 dp padding instead of 5 dp by 1 dp, which
                    // is 1.5 dp more on every side than the plain rectangle.
                    trimPaddingWithBorder(context, textView);
                    textView.setBackgroundResource(R.drawable.bg_red_dot_rectangle_border);
                } else{
                    trimPadding(context, textView);
                    textView.setBackgroundResource(R.drawable.bg_red_dot_rectangle);
                }
            }
        }
    }

    /**
     * 小红点
     *
     * @param context
     * @param view
     */
    @Deprecated
    public static void showSmallDot(Context context, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_red_dot_round_small);
        // Size and background change only when both the layout params and the drawable exist.
        // Setting the params below makes the view lay out again with the new size.
        if (lp != null && drawable != null) {
            lp.width = drawable.getIntrinsicWidth();
            lp.height = drawable.getIntrinsicHeight();
            view.setBackground(drawable);
        }
        view.setLayoutParams(lp);
    }

    /**
     * new图片
     *
     * @param context
     * @param view
     */
    @Deprecated
    public static void showNew(Context context, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Sized and applied the same way as showSmallDot, using the "new" image instead of the
        // dot.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_red_dot_new);
        if (lp != null && drawable != null) {
            lp.width = drawable.getIntrinsicWidth();
            lp.height = drawable.getIntrinsicHeight();
            view.setBackground(drawable);
        }
        view.setLayoutParams(lp);
    }

    private static void trimPadding(Context context, TextView textView) {
        // DensityUtils converts the dp values to pixels for the current screen density.
        textView.setPadding(DensityUtils.dp2px(context, 5),
                DensityUtils.dp2px(context, 1),
                DensityUtils.dp2px(context, 5),
                DensityUtils.dp2px(context, 1));
    }


    private static void trimPaddingWithBorder(Context context, TextView textView) {
        textView.setPadding(DensityUtils.dp2px(context, 6.5f),
                DensityUtils.dp2px(context, 2.5f),
                DensityUtils.dp2px(context, 6.5f),
                DensityUtils.dp2px(context, 2.5f));
    }

    private static void trimTextView(TextView textView) {
        // 10 dp white text, centered on a single line, so multi-digit counts stay on one line
        // inside the badge.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
    }
}
