/*
 * Vertical LinearLayout that stacks a bubble content view and a small triangle arrow in the bubble
 * color. By default the content is a white-text TextView on a rounded background, with the arrow
 * above it, 12 dp from the left. setContentView swaps the content for an inflated layout and
 * setArrowPosition moves the arrow; each keeps the other child in place.
 */
package com.lordera.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 气泡提示：一段内容加一个小三角箭头，箭头在上边或下边，按 gravity 的水平方向从左/右边缘偏移 offset
 */
public class ZPUIPopupView extends LinearLayout {

    private static final int BUBBLE_COLOR = 0xFF12ADA9;

    private final ImageView arrowView;
    private View contentView;

    public ZPUIPopupView(Context context) {
        this(context, null);
    }

    public ZPUIPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        arrowView = new ImageView(context);
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(BUBBLE_COLOR);
        bg.setCornerRadius(6 * density);
        text.setBackground(bg);
        contentView = text;
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setArrowPosition(Gravity.TOP | Gravity.LEFT, (int) (12 * density), 1);
    }

    /**
     * Has no effect once setContentView has put in a layout whose root is not a TextView.
     */
    public void setContent(CharSequence content) {
        if (contentView instanceof TextView) {
            ((TextView) contentView).setText(content);
        }
    }

    public void setContentView(int layoutId) {
        removeView(contentView);
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // Index 1 when the arrow is first (top arrow), otherwise 0, so the content sits above a
        // bottom arrow.
        addView(contentView, indexOfChild(arrowView) == 0 ? 1 : 0);
    }

    /**
     * @param gravity TOP/BOTTOM 决定箭头在内容上方还是下方，LEFT/RIGHT 决定 offset 从哪边量起
     * @param offset  箭头离该边缘的距离（px）
     * @param anchor  调用方区分气泡样式/锚点的标记，布局不依赖它
     */
    public ImageView setArrowPosition(int gravity, int offset, int anchor) {
        float density = getResources().getDisplayMetrics().density;
        boolean bottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        // Gravity is resolved against the layout direction, so START and END become left or right
        // per that direction.
        boolean right = (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        removeView(arrowView);
        // A bottom arrow points down (13) and a top arrow points up (12), in both cases away from
        // the content.
        arrowView.setImageDrawable(new TriangleDrawable(bottom ? 13 : 12, BUBBLE_COLOR));
        // The arrow is 12 x 6 dp; its gravity plus one side margin place it offset pixels from the
        // chosen edge.
        LayoutParams lp = new LayoutParams((int) (12 * density), (int) (6 * density));
        lp.gravity = right ? Gravity.RIGHT : Gravity.LEFT;
        if (right) {
            lp.rightMargin = offset;
        } else {
            lp.leftMargin = offset;
        }
        // Re-added as first or last child so it sits above or below the content.
        addView(arrowView, bottom ? getChildCount() : 0, lp);
        return arrowView;
    }
}
