/*
 * A scrollable tab row bound to a ViewPager. notifyDataSetChanged rebuilds one tab per adapter
 * page, using a custom view when the adapter implements TabViewProvider and a plain TextView
 * otherwise. updateTabStyles restyles every tab against currentPosition. onDraw paints the
 * underline, the selected indicator and the dividers over the tabs. The pager listener keeps
 * currentPosition in sync, scrolls the selected tab to the middle and forwards every event to an
 * optional delegate. setViewPager must be called before tabs exist.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;

/**
 * ViewPager 的文字标签栏：每页一个标签（取 PagerAdapter 的页标题），点击切页；
 * 选中页用选中字号与颜色，底部画分隔线与选中指示条，标签间画竖分隔线
 */
public class PagerSlidingTabStrip2 extends HorizontalScrollView {

    /**
     * 适配器实现它时用自定义的 tab 视图（内含 R.id.tv_name 的标题和 R.id.v_tab_point 的小红点）
     */
    public interface TabViewProvider {
        View getTabView(int position);
    }

    /**
     * 点击已选中的 tab
     */
    public interface DoubleTabListener {
        void onDoubleTab(View tab, int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    private ViewPager pager;
    /**
     * Index of the selected page. It drives both the text styling and the indicator position.
     */
    private int currentPosition;

    /**
     * When true, tabs share the width equally by weight. When false, each tab wraps its content.
     */
    private boolean shouldExpand;
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight;
    private int indicatorLeftRightOffset;
    private int underlineColor = 0x1A000000;
    private int underlineHeight;
    private int dividerColor = 0x1A000000;
    private int tabPadding;
    private int textSize;
    private int selectedTabTextSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF333333;
    /**
     * This inset applies to the right end of the indicator only and is added to
     * indicatorLeftRightOffset there.
     */
    private int indicatorRightOffset;
    private boolean roundedIndicator;
    private Typeface tabTypeface;
    private int tabTypefaceStyle = Typeface.NORMAL;
    /**
     * Null until setTabPadding is called. After that it replaces tabPadding and also sets vertical
     * padding.
     */
    private int[] tabPaddings;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private DoubleTabListener doubleTabListener;

    public PagerSlidingTabStrip2(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the strip's width, so weighted tabs can fill it when
        // shouldExpand is on.
        setFillViewport(true);
        // The scroll view skips onDraw by default, so without this the underline, indicator and
        // dividers would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // Defaults are dp values turned into pixels. At density 3 the indicator is 6 px high, the
        // underline 3 px, the tab padding 36 px and the text 42 px.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        underlineHeight = (int) density;
        tabPadding = (int) (12 * density);
        textSize = (int) (14 * density);
        // The selected text size starts equal to the normal size, so selection changes only the
        // color until setSelectedTabTextSize is called.
        selectedTabTextSize = textSize;
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(density);
    }

    /**
     * The pager must be non-null, since it is used at once. The listener is added on each call.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centers the selected tab. For a 400 px strip and a 100 px tab whose left
                    // edge is at 500, the scroll target is 500 - 150 = 350. Early tabs give
                    // negative targets, which the scroll view clamps to 0.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                invalidate();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        // The current item is read before the rebuild, so the first styling pass highlights the
        // right tab.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Tabs are recreated from scratch, so anything set on the old tab views, such as red point
        // visibility, is dropped.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab;
            // With a null adapter the count is 0 and this loop body never runs.
            if (adapter instanceof TabViewProvider) {
                tab = ((TabViewProvider) adapter).getTabView(i);
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                tab = text;
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The double-tab callback fires before setCurrentItem, and only when the
                    // tapped tab is already the current page.
                    if (pager.getCurrentItem() == position && doubleTabListener != null) {
                        doubleTabListener.onDoubleTab(v, position);
                    }
                    pager.setCurrentItem(position);
                }
            });
            // Layout params are fixed when a tab is added, which is why setShouldExpand has to
            // rebuild the tabs.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            TextView tab = titleOf(child);
            // A tab whose title can't be found gets no padding, size, color or typeface.
            if (tab == null) {
                continue;
            }
            boolean selected = i == currentPosition;
            if (tabPaddings != null) {
                child.setPadding(tabPaddings[0], tabPaddings[1], tabPaddings[2], tabPaddings[3]);
            } else {
                child.setPadding(tabPadding, 0, tabPadding, 0);
            }
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTabTextSize : textSize);
            tab.setTextColor(selected ? selectedTextColor : textColor);
            // The typeface is applied only when something other than the default was set. Going
            // back to (null, NORMAL) later leaves existing tabs as they were.
            if (tabTypeface != null || tabTypefaceStyle != Typeface.NORMAL) {
                tab.setTypeface(tabTypeface, tabTypefaceStyle);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        if (underlineHeight > 0) {
            rectPaint.setColor(underlineColor);
            // The canvas moves with the scrolled content, so child left and right values are used
            // directly and the underline spans the full container width.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        }
        View current = tabsContainer.getChildAt(currentPosition);
        if (current != null && indicatorHeight > 0) {
            rectPaint.setColor(indicatorColor);
            float left = current.getLeft() + indicatorLeftRightOffset;
            // The indicator is inset from the tab edges. For a tab from 100 to 200 with a
            // left-right offset of 10 and a right offset of 5, the indicator runs from 110 to 185.
            float right = current.getRight() - indicatorLeftRightOffset - indicatorRightOffset;
            if (roundedIndicator) {
                // Half the height as the radius gives fully round ends.
                float radius = indicatorHeight / 2F;
                canvas.drawRoundRect(left, height - indicatorHeight, right, height, radius, radius, rectPaint);
            } else {
                canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
            }
        }
        if (dividerColor != Color.TRANSPARENT) {
            dividerPaint.setColor(dividerColor);
            // Dividers cover the middle half of the height. At 48 px they run from 12 to 36.
            int padding = height / 4;
            // Drawn at the right edge of every tab except the last, so there is no line after the
            // final tab.
            for (int i = 0; i < count - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), padding, tab.getRight(), height - padding, dividerPaint);
            }
        }
    }

    /**
     * Rebuilds only when a pager is bound. Otherwise the flag takes effect on the next
     * setViewPager.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public LinearLayout getTabContainer() {
        return tabsContainer;
    }

    /**
     * 指示条左右各缩进 offset 像素
     */
    public void setIndicatorLeftRightOffset(int offset) {
        this.indicatorLeftRightOffset = offset;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /** 选中指示条画成圆角 */
    public void setRoundedIndicator(boolean roundedIndicator) {
        this.roundedIndicator = roundedIndicator;
        invalidate();
    }

    /** 标签文字的字体与样式 */
    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        // Text changes trigger their own redraw, so no invalidate is needed here.
        updateTabStyles();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setSelectedTabTextSize(int textSizePx) {
        this.selectedTabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTextColor = textColor;
        updateTabStyles();
    }

    /**
     * Plain tabs are their own title. A custom tab must hold a TextView with id tv_name, otherwise
     * null is returned.
     */
    private static TextView titleOf(View tab) {
        if (tab instanceof TextView) {
            return (TextView) tab;
        }
        View title = tab.findViewById(R.id.tv_name);
        return title instanceof TextView ? (TextView) title : null;
    }

    /**
     * Values are in pixels, in the order left, top, right, bottom, and override
     * setTabPaddingLeftRight from then on.
     */
    public void setTabPadding(int left, int top, int right, int bottom) {
        this.tabPaddings = new int[]{left, top, right, bottom};
        updateTabStyles();
    }

    /**
     * 指示条右侧再缩进 offset 像素
     */
    public void setIndicatorRightOffset(int offset) {
        this.indicatorRightOffset = offset;
        invalidate();
    }

    /**
     * Receives every pager event after the strip's own handling.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setDoubleTabListener(DoubleTabListener listener) {
        this.doubleTabListener = listener;
    }

    /**
     * 标题为 title 的 tab 显示小红点
     */
    public void showTabPoint(String title) {
        setTabPointVisibility(title, View.VISIBLE);
    }

    public void hideTabPoint(String title) {
        setTabPointVisibility(title, View.GONE);
    }

    /**
     * Every tab whose title matches is changed, not only the first.
     */
    private void setTabPointVisibility(String title, int visibility) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            TextView text = titleOf(tab);
            View point = tab.findViewById(R.id.v_tab_point);
            // TextUtils.equals compares characters, so a styled title still matches a plain
            // string.
            if (text != null && point != null && TextUtils.equals(text.getText(), title)) {
                point.setVisibility(visibility);
            }
        }
    }
}
