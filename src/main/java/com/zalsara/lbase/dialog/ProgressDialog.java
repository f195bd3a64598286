/*
 * Builds its content in code: a vertical, centered, padded layout on a rounded translucent dark
 * background, holding a spinner above a white message line. show(msg) sets the text, hides the
 * line when the text is empty or null, and then shows the dialog. The inherited show() keeps
 * whatever text was set last.
 */
package com.zalsara.lbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsara.lbase.util.Scale;

/**
 * 加载中对话框：转圈加一行提示文字，show(msg) 更新文字后显示
 */
public class ProgressDialog extends Dialog {

    private final TextView messageView;

    public ProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = Scale.dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(Scale.dip2px(context, 8));
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        setContentView(layout);
        if (getWindow() != null) {
            // A GradientDrawable with no color draws nothing, so the default window background
            // does not show around the rounded layout.
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    public void show(String msg) {
        messageView.setText(msg);
        // GONE rather than INVISIBLE, so an empty message takes no space and the spinner stays
        // centered.
        messageView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        show();
    }
}
