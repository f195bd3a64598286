/*
 * Builds one styled TextView tag per string, adds the tags to a TagFlowLayout and tracks which
 * strings are selected. The constructor copies data and keeps only those initial selections that
 * appear in it, without duplicates. bind then creates the views, and each click goes to toggle,
 * which updates the selection, restyles the clicked tag through render and reports a copy of the
 * selection to the listener. Selection is kept by string value, so equal labels share one selected
 * entry.
 */
package com.lordera.ui.flexbox;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordera.ui.flexbox.callbacks.OnMultiItemSelectListener;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字标签：selected 中的标签高亮；设置了选择监听后可点击多选，maxSelection 为 0 时不限个数
 */
public class StringTagAdapter {

    private final Context context;
    private final List<String> data = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private int maxSelection;
    private OnMultiItemSelectListener<String> listener;
    private TagFlowLayout layout;

    public StringTagAdapter(Context context, List<String> data) {
        this(context, data, null);
    }

    public StringTagAdapter(Context context, List<String> data, List<String> selected) {
        this.context = context;
        if (data != null) {
            this.data.addAll(data);
        }
        if (selected != null) {
            for (String s : selected) {
                if (this.data.contains(s) && !this.selected.contains(s)) {
                    this.selected.add(s);
                }
            }
        }
    }

    public void setOnMultiItemSelectListener(OnMultiItemSelectListener<String> listener) {
        this.listener = listener;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public List<String> getSelectedList() {
        // Returns a copy, so callers and listeners cannot change the adapter's selection through
        // it.
        return new ArrayList<>(selected);
    }

    public void bind(TagFlowLayout layout) {
        this.layout = layout;
        // Clearing first means binding again replaces the tags instead of appending to them.
        layout.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (final String item : data) {
            final TextView tv = new TextView(context);
            tv.setText(item);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Sizes are in dp scaled by density: 12 dp on the sides and 5 dp top and bottom, which
            // is 24 and 10 px at density 2.
            tv.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) (8 * density);
            lp.bottomMargin = (int) (8 * density);
            render(tv, selected.contains(item), density);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tv, item);
                }
            });
            layout.addView(tv, lp);
        }
    }

    private void toggle(TextView tv, String item) {
        // Without a listener, clicks do nothing, so the tags are display-only.
        if (listener == null) {
            return;
        }
        // Deselecting is checked first, so a full selection can still shrink; with maxSelection 3
        // and three chosen, tapping a fourth tag only calls onMaxItemSelectedToast(3) and changes
        // nothing.
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (maxSelection > 0 && selected.size() >= maxSelection) {
            listener.onMaxItemSelectedToast(maxSelection);
            return;
        } else {
            selected.add(item);
        }
        render(tv, selected.contains(item), context.getResources().getDisplayMetrics().density);
        listener.onItemSelected(getSelectedList());
    }

    private void render(TextView tv, boolean isSelected, float density) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * density);
        bg.setColor(isSelected ? 0xFFE6F7F6 : 0xFFF5F5F5);
        tv.setBackground(bg);
        tv.setTextColor(isSelected ? 0xFF12ADA9 : 0xFF333333);
        tv.setSelected(isSelected);
    }
}
