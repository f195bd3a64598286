/*
 * Horizontal row of buttons built from a list of Button descriptions. refreshButtons only stores
 * the list; build then replaces all child views with one MButton per entry, styled and weighted
 * from it. getButtonView finds a built view by key. Call build after every refreshButtons so the
 * two lists line up by index.
 */
package com.lordera.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.views.MButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部按钮面板：按 buttonWeight 横向分配宽度，refreshButtons 设数据，build 生成按钮
 */
public class ZPUIDynamicButtonPanelLayout extends LinearLayout {

    public static class Button {
        public CharSequence text;
        public View.OnClickListener listener;
        /** 0 主按钮（实心），1 次按钮（浅色） */
        public int buttonStyle;
        /**
         * Weights below 1 are raised to 1 in build.
         */
        public int buttonWeight = 1;
        public String key;

        public static Button create(CharSequence text) {
            Button button = new Button();
            button.text = text;
            return button;
        }
    }

    private final List<Button> buttons = new ArrayList<>();
    private final List<View> buttonViews = new ArrayList<>();

    public ZPUIDynamicButtonPanelLayout(Context context) {
        this(context, null);
    }

    public ZPUIDynamicButtonPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void refreshButtons(List<Button> list) {
        buttons.clear();
        if (list != null) {
            buttons.addAll(list);
        }
    }

    public void build() {
        removeAllViews();
        buttonViews.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < buttons.size(); i++) {
            Button button = buttons.get(i);
            MButton view = new MButton(getContext());
            view.setText(button.text);
            view.setOnClickListener(button.listener);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(8 * density);
            // Style 1 gives a light background with teal text; every other value gives a solid
            // teal background with white text.
            bg.setColor(button.buttonStyle == 1 ? 0xFFE6F7F6 : 0xFF12ADA9);
            view.setBackground(bg);
            view.setTextColor(button.buttonStyle == 1 ? 0xFF12ADA9 : 0xFFFFFFFF);
            // Zero width plus a weight shares the row: weights 1 and 2 give one third and two
            // thirds of the width left after margins.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, Math.max(1, button.buttonWeight));
            if (i > 0) {
                // A 10 dp gap goes before every button except the first.
                lp.leftMargin = (int) (10 * density);
            }
            addView(view, lp);
            buttonViews.add(view);
        }
    }

    public View getButtonView(String key) {
        for (int i = 0; i < buttons.size() && i < buttonViews.size(); i++) {
            // A null key never matches; with duplicate keys, the first button wins.
            if (key != null && key.equals(buttons.get(i).key)) {
                return buttonViews.get(i);
            }
        }
        return null;
    }
}
