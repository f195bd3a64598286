/*
 * A RelativeLayout carousel holding an MViewPager plus a bottom-aligned row of indicator dots.
 * Callers configure it through the setters (size, data, dot images and size, auto-advance, click
 * listener) and then call start(). start() builds the dots, creates the adapter, attaches a page
 * listener and places the pager at a position that is a multiple of the item count.
 * currentPosition holds the pager position, not a data index, and dots map it back with a modulo.
 * A main-looper Handler advances the pager by one page after each delay, and the page listener
 * cancels or re-posts that message as the scroll state changes.
 */
package com.mitera.bradelia.views.cycle.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zalsara.lbase.util.Scale;

import java.util.List;

public class CycleViewPager extends RelativeLayout {

    /**
     * Shared by every instance; each new pager takes the current value and bumps it, so ids start
     * at 0 and rise by one per pager.
     */
    private static int nextViewPagerId;

    private Context context;

    private MViewPager viewPager;
    private LinearLayout pointContainer;

    private int itemCount;
    private List<CycleBean> data;
    /**
     * The data index is currentPosition % itemCount, e.g. position 100 with 3 items maps to dot 1.
     */
    private int currentPosition;                  //当前展示的position, 注意不是数据的下标
    private boolean autoJump;
    private long autoJumpTime;
    private CycleClickListener clickListener;

    private int viewWidth;
    private int viewHeight;
    /**
     * Index 0 is the selected image and index 1 the normal one; while null, no dots are built or
     * updated.
     */
    private int[] pointImageIds;
    /**
     * A 0 here and in pointGap means a default is filled in when dots are built.
     */
    private int pointDimen;
    private int pointGap;


    public CycleViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private static int getViewPagerId() {
        return nextViewPagerId++;
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        initViewPager();
        initPointContainer();
    }

    private void initViewPager() {
        viewPager = new MViewPager(context);
        viewPager.setId(getViewPagerId());
        // Index 0 keeps the pager beneath the dot row, which is added at index 1 and so draws on
        // top.
        addView(viewPager, 0);
    }

    /**
     * The given parent is disabled by MViewPager while a finger moves across the pager.
     */
    public void setParentView(ViewGroup viewGroup) {
        if (viewPager != null) {
            viewPager.setNestedParent(viewGroup);
        }
    }

    private void initPointContainer() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        int margin = Scale.dip2px(context, 10);
        layoutParams.setMargins(margin, 0, margin, margin);
        pointContainer = new LinearLayout(context);
        pointContainer.setLayoutParams(layoutParams);
        pointContainer.setGravity(Gravity.CENTER);
        addView(pointContainer, 1);
    }

    //需要同时设置LayoutParams
    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Before this view is attached to a parent it has no layout params, so new ones are built
        // from both stored dimensions.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        }
        layoutParams.width = viewWidth;
        setLayoutParams(layoutParams);
        // Keeps the pager the same size as this layout; it reads the pager's layout params, which
        // it received when added to this layout.
        applyViewPagerSize();
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        }
        layoutParams.height = viewHeight;
        setLayoutParams(layoutParams);
        applyViewPagerSize();
    }

    private void applyViewPagerSize() {
        ViewGroup.LayoutParams vpLayoutParams = viewPager.getLayoutParams();
        // Both stored sizes are copied, so a dimension not yet set is applied as 0.
        vpLayoutParams.width = viewWidth;
        vpLayoutParams.height = viewHeight;
        viewPager.setLayoutParams(vpLayoutParams);
    }

    public void setData(List<CycleBean> data) {
        this.data = data;
        // A null list leaves itemCount at its previous value.
        if (data != null) {
            this.itemCount = data.size();
        }
    }

    public void setPointImages(int ptImgIdSelect, int ptImgIdNormal) {
        this.pointImageIds = new int[]{ptImgIdSelect, ptImgIdNormal};
    }

    public void setAutoJump(boolean autoJump) {
        this.autoJump = autoJump;
    }

    /**
     * Used as a Handler delay in milliseconds; scheduleAutoJump posts nothing when this is 0 or
     * less.
     */
    public void setAutoJumpTime(long autoJumpTime) {
        this.autoJumpTime = autoJumpTime;
    }

    public void setOnCycleClickListener(CycleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void start() {
        // Does nothing until data with at least one item has been set.
        if (itemCount <= 0) {
            return;
        }

        // Dots are built before the adapter is set, so they already exist when the listener first
        // reports a page.
        refreshPointVisibility();

        androidx.viewpager.widget.PagerAdapter adapter = createAdapter(context, data, viewWidth, viewHeight, clickListener);
        CycleChangeListener listener = new CycleChangeListener();
        viewPager.addOnPageChangeListener(listener);
        viewPager.setAdapter(adapter);

        //start at the largest multiple of itemCount not above 100,
        //so the first item is shown and the pager can also scroll backwards
        if (itemCount > 1) {
            int oneHundred = 100;
            // With 3 items: 100 % 3 = 1, so initialPos = 99, and 99 % 3 = 0 selects the first dot.
            int n = oneHundred % itemCount;
            int initialPos = oneHundred - n;
            viewPager.setCurrentItem(initialPos);
            currentPosition = initialPos;
        } else {
            // A single item stays at position 0, and its dot row is hidden.
            viewPager.setCurrentItem(0);
            currentPosition = 0;
        }

        scheduleAutoJump();
    }

    /**
     * Subclasses can override this to supply another adapter; it receives the current data, stored
     * size and click listener.
     */
    protected androidx.viewpager.widget.PagerAdapter createAdapter(Context context, List<CycleBean> data, int width, int height, CycleClickListener listener) {
        return new CycleAdapter(context, data, width, height, listener);
    }

    private void refreshPointVisibility() {
        // With zero or one item the dot row is hidden, but selection still runs on whatever
        // children remain.
        if (itemCount <= 1) {
            pointContainer.setVisibility(GONE);
        } else {
            pointContainer.setVisibility(VISIBLE);
            buildPoints();
        }
        updatePointSelection();
    }

    private void buildPoints() {
        // Cleared first so a repeated start() does not append a second set of dots.
        pointContainer.removeAllViews();

        if (pointImageIds == null || pointImageIds.length != 2) {
            return;
        }
        int selectId = pointImageIds[0];
        int normalId = pointImageIds[1];
        // Both ids being 0 counts as having no images, so the row stays empty.
        if (selectId == 0 && normalId == 0) {
            return;
        }

        //create points
        int defaultDimen = Scale.dip2px(context, 5);
        // The default is stored in the field, so later builds reuse it rather than recompute it.
        if (pointDimen == 0) {
            pointDimen = defaultDimen;
        }
        if (pointGap == 0) {
            // For example, a pointDimen of 10 gives 5 of margin on each side, so neighbouring dots
            // sit 10 apart.
            pointGap = pointDimen / 2;
        }
        // One params object is shared by all dots.
        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(pointDimen, pointDimen);
        pointParams.setMargins(pointGap, 0, pointGap, 0);
        for (int i = 0; i < itemCount; i++) {
            ImageView pointView = new ImageView(context);
            pointView.setLayoutParams(pointParams);
            // Every dot starts with the normal image; updatePointSelection then marks the selected
            // one.
            pointView.setImageResource(normalId);
            pointContainer.addView(pointView, i);
        }
    }

    public void setPointDimen(int pointDimen) {
        this.pointDimen = pointDimen;
    }

    public void setPointGap(int pointGap) {
        this.pointGap = pointGap;
    }

    /**
     * change pointImage according to currentPosition
     */
    private void updatePointSelection() {
        if (pointImageIds == null || pointImageIds.length != 2) {
            return;
        }
        int selectId = pointImageIds[0];
        int normalId = pointImageIds[1];
        if (selectId == 0 && normalId == 0) {
            return;
        }

        //change points
        for (int i = 0; i < itemCount; i++) {
            ImageView point = (ImageView) pointContainer.getChildAt(i);
            // The child can be null when the dots were not built, for example for a single item.
            if (point != null) {
                if (i == currentPosition % itemCount) {
                    point.setImageResource(selectId);
                } else {
                    point.setImageResource(normalId);
                }
            }
        }
    }

    private class CycleChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the raw pager position; the modulo for the dots happens in
            // updatePointSelection.
            currentPosition = position;
            updatePointSelection();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // A pending advance is dropped while the user drags, so it does not move the page
                // under their finger.
                autoJumpHandler.removeMessages(0);
            } else {
                if (autoJump && (state == ViewPager.SCROLL_STATE_SETTLING || state == ViewPager.SCROLL_STATE_IDLE)) {
                    // A swipe reports both SETTLING and IDLE, and this check keeps the second one
                    // from posting a second pending advance.
                    if (!autoJumpHandler.hasMessages(0)) {
                        autoJumpHandler.sendEmptyMessageDelayed(0, autoJumpTime);
                    }
                }
            }
        }

    }

    /**
     * Tied to the main looper, so the advance runs on the UI thread; message what 0 is the only
     * kind used.
     */
    private Handler autoJumpHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Steps forward without wrapping; the settle and idle state changes this move causes
            // reach CycleChangeListener, which posts the next message.
            ++currentPosition;
            viewPager.setCurrentItem(currentPosition);          //cycle move to next
            return true;
        }
    });

    public void scheduleAutoJump() {
        // Clearing first guarantees at most one pending advance.
        autoJumpHandler.removeMessages(0);
        if (autoJump && autoJumpTime > 0) {
            autoJumpHandler.sendEmptyMessageDelayed(0, autoJumpTime);
        }
    }

    /**
     * Only clears the pending message; with autoJump still true, the next settle or idle state
     * posts it again.
     */
    public void cancelAutoJump() {
        autoJumpHandler.removeMessages(0);
    }

}
