/*
 * Horizontal bar that keeps two lists of plain tab models and rebuilds its child views from them.
 * Sort tabs fill a left container that takes the spare width, and condition tabs sit in a right
 * container sized to its content. Every mutator calls refresh, which discards and recreates all
 * tab views, so view objects obtained earlier go stale after any change. Left taps and code-driven
 * selection both go through selectLeft, which leaves exactly one left tab selected and then
 * notifies the left listener. Right taps only forward the tab's tag to the right listener.
 */
package com.mitera.bradelia.module.filter.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表顶部的筛选栏：左侧是互斥的排序标签（推荐/最新/附近...），右侧是打开筛选页的条件标签（商圈/筛选/关键词...）。
 * 标签按 tag 查找；改了标签字段后调用 refresh()/notifyTabsChanged() 重绘。
 */
public class FilterBarView extends LinearLayout {

    /**
     * Model for a left sort tab. Its fields are read only during refresh, so changes made to them
     * directly need a refresh call to show.
     */
    public static class FilterBarTextTab {
        public String title;
        public String tag;
        public boolean selected;
        public boolean highlight;
        public int badgeCount;

        public FilterBarTextTab(String title, String tag) {
            this.title = title;
            this.tag = tag;
        }
    }

    /**
     * Model for a right condition tab. refresh reads its title, count, selected, highlighted,
     * showNewTag, freeVip and vipAvailable fields.
     */
    public static class FilterBarConditionTab {
        public String title;
        public String tag;
        public int count;
        public boolean selected;
        public boolean highlighted;
        public boolean showNewTag;
        public boolean showIcon;
        public int iconRes;
        public boolean freeVip;
        public boolean vipAvailable;

        public FilterBarConditionTab(String title, String tag) {
            this.title = title;
            this.tag = tag;
        }

        public FilterBarConditionTab(String title, String tag, boolean showNewTag) {
            this(title, tag);
            this.showNewTag = showNewTag;
        }
    }

    public interface OnLeftTabSelectListener {
        /**
         * @param fromCode true 表示由代码选中（setLeftSelectedItem 等），false 表示用户点击
         */
        void onLeftTabSelected(FilterBarLeftTabView tabView, String tag, boolean fromCode);
    }

    public interface OnRightTabSelectListener {
        void onItemSelected(FilterBarRightTabView tabView, String tag);
    }

    private final List<FilterBarTextTab> leftTabs = new ArrayList<>();
    private final List<FilterBarConditionTab> rightTabs = new ArrayList<>();
    /**
     * Rebuilt by every refresh in the same order as leftTabs and rightTabs, so an index into a tab
     * list is also an index here.
     */
    private final List<FilterBarLeftTabView> leftViews = new ArrayList<>();
    private final List<FilterBarRightTabView> rightViews = new ArrayList<>();
    private final LinearLayout leftContainer;
    private final LinearLayout rightContainer;
    private OnLeftTabSelectListener onLeftTabSelectListener;
    private OnRightTabSelectListener onRightTabSelectListener;

    public FilterBarView(Context context) {
        this(context, null);
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftContainer = new LinearLayout(context);
        rightContainer = new LinearLayout(context);
        rightContainer.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(leftContainer, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnLeftTabSelectListener(OnLeftTabSelectListener listener) {
        this.onLeftTabSelectListener = listener;
    }

    public void setOnRightTabSelectListener(OnRightTabSelectListener listener) {
        this.onRightTabSelectListener = listener;
    }

    public void clearLeftTabs() {
        leftTabs.clear();
        refresh();
    }

    public void clearRightTabs() {
        rightTabs.clear();
        refresh();
    }

    public void addLeftTab(FilterBarTextTab tab) {
        addLeftTab(tab, leftTabs.size());
    }

    public void addLeftTab(FilterBarTextTab tab, int index) {
        // The index is clamped to the range 0 to size. With three tabs, 10 appends at position 3
        // and -1 inserts at 0.
        leftTabs.add(Math.max(0, Math.min(index, leftTabs.size())), tab);
        refresh();
    }

    public void addRightTab(FilterBarConditionTab tab) {
        addRightTab(tab, rightTabs.size());
    }

    public void addRightTab(FilterBarConditionTab tab, int index) {
        rightTabs.add(Math.max(0, Math.min(index, rightTabs.size())), tab);
        refresh();
    }

    public FilterBarTextTab findLeftTab(String tag) {
        for (FilterBarTextTab tab : leftTabs) {
            if (tab.tag != null && tab.tag.equals(tag)) return tab;
        }
        return null;
    }

    public FilterBarConditionTab findRightTab(String tag) {
        for (FilterBarConditionTab tab : rightTabs) {
            if (tab.tag != null && tab.tag.equals(tag)) return tab;
        }
        return null;
    }

    public FilterBarRightTabView findRightTabView(String tag) {
        FilterBarConditionTab tab = findRightTab(tag);
        // Relies on rightViews matching rightTabs since the last refresh. With duplicate tags, the
        // first match wins.
        return tab == null ? null : rightViews.get(rightTabs.indexOf(tab));
    }

    public void removeLeftTab(String tag) {
        FilterBarTextTab tab = findLeftTab(tag);
        if (tab != null) {
            leftTabs.remove(tab);
            refresh();
        }
    }

    public void removeRightTab(String tag) {
        FilterBarConditionTab tab = findRightTab(tag);
        if (tab != null) {
            rightTabs.remove(tab);
            refresh();
        }
    }

    /** 按 tag 移除左侧或右侧的标签 */
    public void removeTab(String tag) {
        // A tag present on both sides is removed from both, and each side triggers its own
        // rebuild.
        removeLeftTab(tag);
        removeRightTab(tag);
    }

    public int getLeftTabTotalSize() {
        return leftTabs.size();
    }

    public void setLeftSelectedItem(int index) {
        if (index >= 0 && index < leftTabs.size()) {
            // Out-of-range indexes are ignored and fire no listener. A valid index notifies with
            // fromCode true.
            selectLeft(index, true);
        }
    }

    public void setLeftSelectItemByTag(String tag) {
        FilterBarTextTab tab = findLeftTab(tag);
        if (tab != null) {
            selectLeft(leftTabs.indexOf(tab), true);
        }
    }

    public void unselectTab(String tag) {
        FilterBarTextTab left = findLeftTab(tag);
        // Clears the selection on whichever side has the tag, then always rebuilds, even when no
        // tab matched.
        if (left != null) left.selected = false;
        FilterBarConditionTab right = findRightTab(tag);
        if (right != null) right.selected = false;
        refresh();
    }

    private void selectLeft(int index, boolean fromCode) {
        for (int i = 0; i < leftTabs.size(); i++) {
            // Only the tab at index ends up selected; every other left tab is cleared.
            leftTabs.get(i).selected = i == index;
        }
        // Views must be rebuilt before notifying, because the listener receives
        // leftViews.get(index), which reflects the new state only after refresh.
        refresh();
        if (onLeftTabSelectListener != null) {
            onLeftTabSelectListener.onLeftTabSelected(leftViews.get(index), leftTabs.get(index).tag, fromCode);
        }
    }

    /** 按当前标签数据重建左右两侧的标签 view */
    public void refresh() {
        leftContainer.removeAllViews();
        leftViews.clear();
        for (int i = 0; i < leftTabs.size(); i++) {
            // Each click handler captures its position. This stays correct because any list change
            // rebuilds all handlers.
            final int index = i;
            FilterBarLeftTabView view = new FilterBarLeftTabView(getContext());
            view.setTab(leftTabs.get(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLeft(index, false);
                }
            });
            leftViews.add(view);
            leftContainer.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        rightContainer.removeAllViews();
        rightViews.clear();
        for (final FilterBarConditionTab tab : rightTabs) {
            final FilterBarRightTabView view = new FilterBarRightTabView(getContext());
            // Highlighted tabs are colored like selected ones, and the arrow is always reset to
            // collapsed on rebuild.
            view.setTabText(tab.title, tab.count, tab.selected || tab.highlighted, false);
            view.setNewMarkVisible(tab.showNewTag ? VISIBLE : GONE);
            view.setFreeVIPVisible(tab.freeVip ? VISIBLE : GONE);
            // freeVip takes precedence: the VIP mark shows only when the tab is VIP-available and
            // not free.
            view.setVIPMarkVisible(!tab.freeVip && tab.vipAvailable ? VISIBLE : GONE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRightTabSelectListener != null) {
                        onRightTabSelectListener.onItemSelected(view, tab.tag);
                    }
                }
            });
            rightViews.add(view);
            rightContainer.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }
}
