/*
 * Marks one tab in a horizontal row by setting that child's activated state, which the tab's own
 * drawables can use to show the free style. The static entry point walks the whole view tree under
 * an activity's window decor and applies the same index and flag to every instance it finds.
 */
package com.mitera.bradelia.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 一排 Tab；某个 Tab 处于会员限免时在它上面标出（选中态 activated 显示限免样式）
 */
public class NewTabViewLayout extends LinearLayout {

    public NewTabViewLayout(Context context) {
        super(context);
    }

    public NewTabViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An index outside the children leaves the row unchanged, because getChildAt returns null.
     */
    public void setVipFreeState(int index, boolean free) {
        View tab = getChildAt(index);
        if (tab != null) {
            tab.setActivated(free);
        }
    }

    /**
     * 页面上所有 NewTabViewLayout 的第 index 个 Tab 标为限免或取消
     */
    public static void updateVipFreeState(Activity activity, int index, boolean free) {
        // Returns quietly when there is no activity or no window, so there is no tree to walk.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        update(activity.getWindow().getDecorView(), index, free);
    }

    private static void update(View view, int index, boolean free) {
        // Recursion stops at a matching row, so a row nested inside another row is not visited.
        if (view instanceof NewTabViewLayout) {
            ((NewTabViewLayout) view).setVipFreeState(index, free);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                update(group.getChildAt(i), index, free);
            }
        }
    }
}
