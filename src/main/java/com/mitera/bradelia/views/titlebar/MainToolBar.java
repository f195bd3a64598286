/*
 * MainToolBar builds a horizontal top bar entirely in code: a weighted title, a tab strip that
 * shares the title's slot but starts hidden, an optional thin divider, and a right-hand row of
 * action buttons. Actions are kept in a list, and refreshActions rebuilds every button view from
 * it whenever setActions, clearActions or refresh runs. Once setupViewPager receives a pager that
 * has an adapter, refreshTabs hides the title and builds one tab per page. A page listener and the
 * tab click handlers then keep the bold tab and the current page in step. setJobList only stores
 * data, so it shows up on the next refresh.
 */
package com.mitera.bradelia.views.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部栏：标题或与 ViewPager 联动的标签，右侧一排操作按钮（图标、热点角标、文字角标）
 */
public class MainToolBar extends LinearLayout {

    /**
     * Settings for one right-side button; refreshActions turns each instance into a FrameLayout
     * holding an icon, an optional hot icon and an optional badge.
     */
    public static class ToolBarAction {
        public int iconRes;
        /**
         * 0 means no hot overlay icon is added.
         */
        public int hotIconRes;
        public String badgeText;
        /**
         * Set as the button view's tag, so callers can find the view later.
         */
        public String tag;
        public View.OnClickListener listener;
        /**
         * -1 appends the button after the ones already placed; a value from 0 up to the current
         * child count inserts it at that slot.
         */
        public int position = -1;
        /**
         * -1 selects the 8dp default. Any other value is applied as raw pixels, with no dp
         * conversion.
         */
        public int padding = -1;

        public ToolBarAction(int iconRes, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.listener = listener;
        }

        public ToolBarAction(int iconRes, int hotIconRes, View.OnClickListener listener) {
            this(iconRes, listener);
            this.hotIconRes = hotIconRes;
        }

        public ToolBarAction(int iconRes, View.OnClickListener listener, String tag) {
            this(iconRes, listener);
            this.tag = tag;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }
    }

    /** 带文字标签的操作按钮（新搜索入口） */
    public static class TagToolBarAction extends ToolBarAction {
        /**
         * When set, it replaces badgeText as the badge shown on the button.
         */
        public String tagText;

        public TagToolBarAction(int iconRes, View.OnClickListener listener) {
            super(iconRes, listener);
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }
    }

    private final TextView titleView;
    private final HorizontalScrollView tabScroll;
    private final LinearLayout tabContainer;
    private final LinearLayout actionContainer;
    private final View divider;
    private final List<ToolBarAction> actions = new ArrayList<>();
    private List<JobBean> jobList;
    private ViewPager viewPager;
    private boolean floatStyle;
    private int tabPaddingLeft;
    private int tabPaddingRight;

    public MainToolBar(Context context) {
        this(context, null);
    }

    public MainToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        // The title and the tab scroller both take weight 1 in the same row. Only one of them is
        // visible at a time, so the visible one fills the space left of the divider and the
        // actions.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabScroll = new HorizontalScrollView(context);
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabScroll.addView(tabContainer);
        // Tabs stay hidden until refreshTabs finds a pager adapter.
        tabScroll.setVisibility(GONE);
        addView(tabScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        divider.setVisibility(GONE);
        // The divider is 1px wide and 16dp tall.
        addView(divider, new LayoutParams(1, Scale.dip2px(context, 16)));
        actionContainer = new LinearLayout(context);
        actionContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(actionContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleTextSize(float sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** 浮层样式：悬浮在内容之上的那一条，背景不透明 */
    public void setFloatStyle(boolean floatStyle) {
        this.floatStyle = floatStyle;
        setBackgroundColor(floatStyle ? Color.WHITE : Color.TRANSPARENT);
    }

    public void setTabPadding(int left, int right) {
        tabPaddingLeft = left;
        tabPaddingRight = right;
        // Here left and right are dp values converted to pixels, unlike ToolBarAction.padding.
        tabContainer.setPadding(Scale.dip2px(getContext(), left), 0, Scale.dip2px(getContext(), right), 0);
    }

    public void setDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }

    public void setJobList(List<JobBean> jobList) {
        this.jobList = jobList;
    }

    public void setActions(List<ToolBarAction> list) {
        actions.clear();
        // A null list leaves the bar with no actions.
        if (list != null) {
            actions.addAll(list);
        }
        refreshActions();
    }

    public void clearActions() {
        actions.clear();
        refreshActions();
    }

    public void refresh() {
        refreshActions();
        refreshTabs();
    }

    public void refreshActions() {
        // Clearing first lets the method be called repeatedly without duplicating buttons.
        actionContainer.removeAllViews();
        for (ToolBarAction action : actions) {
            FrameLayout item = new FrameLayout(getContext());
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(action.iconRes);
            int p = action.padding >= 0 ? action.padding : Scale.dip2px(getContext(), 8);
            icon.setPadding(p, p, p, p);
            item.addView(icon);
            if (action.hotIconRes != 0) {
                ImageView hot = new ImageView(getContext());
                hot.setImageResource(action.hotIconRes);
                item.addView(hot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            // A TagToolBarAction shows only its tagText, even if badgeText is also set.
            String badge = action instanceof TagToolBarAction ? ((TagToolBarAction) action).tagText : action.badgeText;
            if (!TextUtils.isEmpty(badge)) {
                TextView badgeView = new TextView(getContext());
                badgeView.setText(badge);
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                badgeView.setTextColor(Color.WHITE);
                badgeView.setBackgroundColor(Color.RED);
                // The badge uses the same top-end gravity as the hot icon, so both overlap the
                // icon's top-right corner.
                item.addView(badgeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            item.setTag(action.tag);
            item.setOnClickListener(action.listener);
            // Actions are added in list order, so a position is clamped against the buttons placed
            // so far. Example: three actions where the third has position 0 insert as A, B, then C
            // before A, giving C, A, B. A position of 5 when two are placed falls back to
            // appending at index 2.
            int index = action.position >= 0 && action.position <= actionContainer.getChildCount()
                    ? action.position : actionContainer.getChildCount();
            actionContainer.addView(item, index);
        }
    }

    /** 标签取 ViewPager 适配器的页标题，点击切页，选中项加粗 */
    public void setupViewPager(ViewPager pager) {
        // The pager is stored even when it is null, so a later refreshTabs sees no adapter and
        // shows no tabs.
        this.viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the bold tab in step when the page changes by swipe.
                selectTab(position);
            }
        });
        refreshTabs();
    }

    private void refreshTabs() {
        tabContainer.removeAllViews();
        // With no pager or adapter, the old tabs are removed and the title and tab visibility stay
        // as they were.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        titleView.setVisibility(GONE);
        tabScroll.setVisibility(VISIBLE);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A page without a title falls back to the positionName of the job at the same index,
            // when that job exists.
            if (title == null && jobList != null && i < jobList.size() && jobList.get(i) != null) {
                title = jobList.get(i).positionName;
            }
            tab.setText(title);
            tab.setTextColor(Color.BLACK);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int p = Scale.dip2px(getContext(), 8);
            tab.setPadding(p, p, p, p);
            // Copied into a final local so each click handler captures its own page index.
            final int index = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            tabContainer.addView(tab);
        }
        // Bolds the tab of the page already showing, since the page listener only fires on later
        // changes.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // Every child is a TextView added by refreshTabs, which the cast relies on.
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setTypeface(null, i == position ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }
}
