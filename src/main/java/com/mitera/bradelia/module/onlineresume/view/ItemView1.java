/*
 * Builds a two-line form row in code. The top row holds a title that takes the spare width, then
 * content, a 16dp square icon and an on/off status label; a bottom note sits underneath. Callers
 * fill each part through its setter and can load an image through the exposed icon view.
 */
package com.mitera.bradelia.module.onlineresume.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 带开关状态、图标和底部说明的表单行：标题 | 内容 图标 状态，下方一行说明
 */
public class ItemView1 extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;
    private final SimpleDraweeView iconView;
    private final TextView statusView;
    private final TextView bottomView;

    public ItemView1(Context context) {
        this(context, null);
    }

    public ItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        iconView = new SimpleDraweeView(context);
        statusView = new TextView(context);
        // Weight 1 with zero width gives the title all leftover space, pushing content, icon and
        // status to the right edge.
        row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(contentView);
        // Converts 16dp to pixels by hand; at density 2.0 that is 32 px, and the cast drops any
        // fraction.
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.addView(iconView, new LayoutParams(size, size));
        row.addView(statusView);
        addView(row);
        bottomView = new TextView(context);
        addView(bottomView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setBottomText(String text) {
        bottomView.setText(text);
        // The note is hidden with GONE when it is null or empty, so it takes no space instead of
        // leaving a blank line.
        bottomView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 开关状态：开启/关闭
     */
    public void setItemStatus(boolean open) {
        statusView.setText(open ? "已开启" : "已关闭");
        // The selected state tracks the switch, so a selector background or text colour can style
        // on and off differently.
        statusView.setSelected(open);
    }

    /**
     * Exposed so callers can set the image URI or size on the icon directly.
     */
    public SimpleDraweeView getIconView() {
        return iconView;
    }
}
