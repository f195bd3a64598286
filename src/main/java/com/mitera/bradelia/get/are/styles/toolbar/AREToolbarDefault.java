/*
 * Horizontal scroll view whose single child is a full-size LinearLayout row with vertically
 * centred content, created by initLayout() from whichever constructor is used, since all three
 * chain to the last one. It also holds an AREditText reference through a plain setter and getter,
 * and hands out its list of ToolItem objects through ToolItemsProvider.
 */
package com.mitera.bradelia.get.are.styles.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mitera.bradelia.get.are.AREditText;
import com.mitera.bradelia.get.are.styles.toolitems.ToolItem;

import java.util.ArrayList;
import java.util.List;

public class AREToolbarDefault extends HorizontalScrollView implements ToolItemsProvider {
    private LinearLayout toolbarLayout;
    private Context      activity;
    private AREditText   editText;
    private List<ToolItem> toolItems = new ArrayList<>();

    public AREToolbarDefault(Context context) {
        this(context, null);
    }

    public AREToolbarDefault(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AREToolbarDefault(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity: the cast throws ClassCastException for any other
        // Context, such as an application context.
        this.activity = (Activity) context;
        initLayout();
    }

    @Override
    public List<ToolItem> getToolItems() {
        // The live list is returned, not a copy, so callers that change it change the toolbar's
        // own list.
        return toolItems;
    }

    public void setEditText(AREditText editText) {
        this.editText = editText;
    }

    public AREditText getEditText() {
        return this.editText;
    }

    private void initLayout() {
        toolbarLayout = new LinearLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        toolbarLayout.setGravity(Gravity.CENTER_VERTICAL);
        toolbarLayout.setLayoutParams(params);
        // A HorizontalScrollView accepts only one direct child, so this row is that child and
        // anything shown in the toolbar has to be added to toolbarLayout, not to the scroll view
        // itself.
        addView(toolbarLayout);
    }
}
