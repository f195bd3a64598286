/*
 * Dropdown action menu shown below an anchor view in a PopupWindow. ActionMenuBuilder collects the
 * anchor and the items, and build hands its item list to the menu by reference. show builds one
 * TextView row per item. A click dismisses the popup before running that item's listener, and
 * dismiss closes the popup from the latest show.
 */
package com.mitera.bradelia.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * 锚点下方弹出的操作菜单：每项为图标（可无）加文字，点击后关闭菜单并回调该项的监听
 */
public class ActionMenu {

    private final Activity activity;
    private final View anchor;
    /**
     * This is the builder's own list object, so items added to the builder after build also appear
     * on the next show.
     */
    private final List<Item> items;
    /**
     * Null until show runs; each show replaces it with a new window.
     */
    private PopupWindow popup;

    private ActionMenu(ActionMenuBuilder builder) {
        this.activity = builder.activity;
        this.anchor = builder.anchor;
        this.items = builder.items;
    }

    public void show() {
        // Shows nothing when the activity is missing or finishing, the anchor is missing, or there
        // are no items.
        if (activity == null || activity.isFinishing() || anchor == null || items.isEmpty()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 12 dp base spacing; rows use twice that horizontally, i.e. 24 dp on each side.
        int padding = Scale.dip2px(activity, 12);
        for (final Item item : items) {
            TextView textView = new TextView(activity);
            textView.setText(item.text);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            if (item.iconRes != 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                textView.setCompoundDrawablePadding(padding);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the listener runs, so the listener sees the
                    // menu already closed.
                    popup.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(v);
                    }
                }
            });
            content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Focusable window; the transparent background together with outside-touchable lets a
        // touch outside close it.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        // Does nothing before the first show.
        if (popup != null) {
            popup.dismiss();
        }
    }

    private static class Item {
        final int iconRes;
        final CharSequence text;
        final View.OnClickListener listener;

        Item(int iconRes, CharSequence text, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.text = text;
            this.listener = listener;
        }
    }

    public static class ActionMenuBuilder {
        private final Activity activity;
        private View anchor;
        private final List<Item> items = new ArrayList<>();

        public ActionMenuBuilder(Activity activity) {
            this.activity = activity;
        }

        public ActionMenuBuilder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public ActionMenuBuilder addItem(CharSequence text, View.OnClickListener listener) {
            return addItem(0, text, listener);
        }

        public ActionMenuBuilder addItem(int iconRes, CharSequence text, View.OnClickListener listener) {
            items.add(new Item(iconRes, text, listener));
            return this;
        }

        public ActionMenuBuilder addItemRes(int iconRes, int textRes, View.OnClickListener listener) {
            // With no activity the item text is empty instead of a looked-up string.
            return addItem(iconRes, activity == null ? "" : activity.getString(textRes), listener);
        }

        public ActionMenu build() {
            return new ActionMenu(this);
        }
    }
}
