/*
 * Layout subclass whose child tags come from a StringTagAdapter: setAdapter clears the children
 * and lets the adapter create and add its views. maxSelection is only stored and returned here;
 * setting it does not change the adapter's own limit.
 */
package com.lordera.ui.flexbox.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lordera.ui.flexbox.StringTagAdapter;

import zpui.lib.ui.floatlayout.ZPUIFloatLayout;

/**
 * 标签流式布局，标签由 StringTagAdapter 提供
 */
public class TagFlowLayout extends ZPUIFloatLayout {

    private StringTagAdapter adapter;
    private int maxSelection;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(StringTagAdapter adapter) {
        this.adapter = adapter;
        // Cleared before binding, so passing null leaves the layout empty.
        removeAllViews();
        if (adapter != null) {
            adapter.bind(this);
        }
    }

    public StringTagAdapter getAdapter() {
        return adapter;
    }

    public int getMaxSelection() {
        return maxSelection;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }
}
