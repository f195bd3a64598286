/*
 * A RelativeLayout that wraps an MViewPager showing CycleBean images through CycleAdapter, with a
 * row of dot indicators and an optional timed auto-advance. Size, auto-jump settings and the click
 * listener should be set before setData, because setData builds the dots and creates the adapter
 * from the current width, height and listener. setData also sends the first timer message. A
 * main-looper handler moves the pager one page forward on each message. The page listener copies
 * each selected position into currentPosition, updates the dots, cancels the timer while the user
 * drags and re-arms it when a scroll settles.
 */
package com.mitera.bradelia.views.cycle.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.Scale;

import java.util.List;

public class CycleNumberViewPager extends RelativeLayout {

    /**
     * Static, so it is shared by every instance; each new pager takes the next id, starting at
     * 0xf00.
     */
    private static int idCounter = 0xf00;

    private Context context;
    private List<CycleBean> data;
    private MViewPager viewPager;
    private LinearLayout indicatorLayout;

    private int viewWidth;
    private int viewHeight;
    private int currentPosition;
    private boolean autoJump;
    private long autoJumpTime;
    private int itemCount;
    private CycleClickListener cycleClickListener;
    /**
     * Each message moves the pager one page forward, for example from 5 to 6. Messages are re-sent
     * in onPageScrollStateChanged on settling, which is what keeps auto-advance repeating.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            currentPosition++;
            viewPager.setCurrentItem(currentPosition);
            return true;
        }
    });

    public CycleNumberViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public CycleNumberViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CycleNumberViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context c, AttributeSet attrs) {
        this.context = c;
        createViewPager(attrs);
    }

    private static int getViewPagerId() {
        return idCounter++;
    }

    private void createViewPager(AttributeSet attrs) {
        // The layout's attributes are passed through, so the pager is built with the same XML
        // attributes.
        viewPager = new MViewPager(context, attrs);
        viewPager.setId(getViewPagerId());
        // Index 0 places the pager beneath the indicator strip, which is added at index 1.
        addView(viewPager, 0);
    }

    public void setParentView(ViewGroup parentView) {
        if (viewPager != null) viewPager.setNestedParent(parentView);
    }

    /**
     * Builds a strip 75 high aligned to the bottom, holding square dots 6 wide with a 6 right
     * margin; the first dot starts white. Sizes go through Scale.dip2px.
     */
    private void setupIndicator() {
        RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorLayoutParams.height = Scale.dip2px(context, 75);
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int itemWidth = Scale.dip2px(context, 6);
        indicatorParams.width = itemWidth;
        indicatorParams.height = itemWidth;
        indicatorParams.rightMargin = itemWidth;
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With zero or one item, no dots are made and the strip is never added, though
        // indicatorLayout still exists for updateIndicator.
        if (itemCount > 1) {
            View indicator;
            for (int i = 0; i < itemCount; i++) {
                indicator = new View(context);
                indicator.setBackgroundResource(i == 0 ? R.drawable.bg_white_indicator_circle : R.drawable.bg_grey_indicator_circle);
                indicator.setLayoutParams(indicatorParams);
                indicatorLayout.addView(indicator);
            }
            indicatorLayout.setBackgroundResource(R.mipmap.bg_viewpager_shadow);
            indicatorLayout.setLayoutParams(indicatorLayoutParams);
            indicatorLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            indicatorLayout.setPadding(0, 0, 0, Scale.dip2px(context, 5));
            addView(indicatorLayout, 1);
        }
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
        // Without layout params yet, new ones are made using the currently stored height.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(this.viewWidth, viewHeight);
        }
        layoutParams.width = this.viewWidth;
        setLayoutParams(layoutParams);
        // The inner pager is resized to match the wrapper.
        updateViewPagerSize();
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        // Same as setViewWidth: without params, the stored width fills the other dimension.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(viewWidth, this.viewHeight);
        }
        layoutParams.height = this.viewHeight;
        setLayoutParams(layoutParams);
        updateViewPagerSize();
    }

    private void updateViewPagerSize() {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The pager always takes the full stored width and height of the wrapper.
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        viewPager.setLayoutParams(layoutParams);
    }

    public void setData(List<CycleBean> data) {
        this.data = data;
        if (data != null) {
            // Null data leaves itemCount at whatever value it had before.
            itemCount = data.size();
        }
        setupIndicator();
        viewPager.addOnPageChangeListener(new CycleChangeListener());
        // Width, height and listener are read here, so changes after setData do not reach the
        // adapter.
        viewPager.setAdapter(new CycleAdapter(context, data, viewWidth, viewHeight, cycleClickListener));
        // Only the first advance is sent here, after autoJumpTime milliseconds; later ones are
        // sent by the page listener.
        if (autoJump) handler.sendEmptyMessageDelayed(0, autoJumpTime);
    }

    /**
     * Both auto-jump settings must be in place before setData for the first advance to be sent.
     */
    public void setAutoJump(boolean autoJump) {
        this.autoJump = autoJump;
    }

    public void setAutoJumpTime(long autoJumpTime) {
        this.autoJumpTime = autoJumpTime;
    }

    public void setOnCycleClickListener(CycleClickListener listener) {
        this.cycleClickListener = listener;
    }

    private void updateIndicator() {
        int count = indicatorLayout.getChildCount();
        // The virtual position is mapped to a dot; with 3 items, position 7 lights dot 1.
        int index = currentPosition % itemCount;
        View indicator;
        for (int i = 0; i < count; i++) {
            indicator = indicatorLayout.getChildAt(i);
            indicator.setBackgroundResource(i == index ? R.drawable.bg_white_indicator_circle : R.drawable.bg_grey_indicator_circle);
        }
    }

    private class CycleChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPosition matched to manual swipes, so the next timed step continues
            // from the page on screen.
            currentPosition = position;
            updateIndicator();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging cancels any pending advance. A settling scroll, including one started by
            // the timer, re-arms it only if none is pending, so messages never pile up.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                handler.removeMessages(0);
            } else if (autoJump && state == ViewPager.SCROLL_STATE_SETTLING && !handler.hasMessages(0)) {
                handler.sendEmptyMessageDelayed(0, autoJumpTime);
            }
        }
    }
}
