/*
 * Wheel picker View that draws adapter-supplied item views itself instead of hosting them as
 * children. Views are cached per index, measured to the wheel's width and drawn in slots around
 * the vertical center, shifted by scrollingOffset. A drag feeds scrollBy, which turns each full
 * item height of offset into a change of currentItem through setCurrentItem, the one place that
 * clamps the index and notifies listeners. On release, snap either finishes the step or animates
 * the leftover offset back to zero.
 */
package com.lordera.ui.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.lordera.ui.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项，松手后对齐到最近的一项，当前项居中显示
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int itemHeight;
    // 当前项相对中心的位移，向下为正
    private int scrollingOffset;
    private float lastY;
    private ValueAnimator snapAnimator;

    // 条目视图按序号缓存，只用来绘制，不挂在视图树上
    private final FrameLayout itemsParent;
    private final SparseArray<View> itemViews = new SparseArray<>();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private Drawable centerDrawable;
    private boolean drawShadows = true;
    private int[] shadowColors = new int[]{0xefe9e9e9, 0xcfe9e9e9, 0x3fe9e9e9};
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Never attached to the window; it only serves as the parent passed to the adapter when
        // views are created.
        itemsParent = new FrameLayout(context);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        // The cache and measured height belong to the old adapter, so both are dropped;
        // currentItem is clamped to the new count and falls to 0 when the adapter is empty.
        itemViews.clear();
        itemHeight = 0;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamped into range, so index 12 with 10 items becomes 9; the current index, or an empty
        // adapter, triggers no callback.
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates a copy, so a listener can add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /**
     * 上下阴影的渐变色：从边缘到中间
     */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        topShadow = null;
        bottomShadow = null;
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * 中间选中区域的前景
     */
    public void setWheelForeground(int resource) {
        centerDrawable = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
    }

    private View itemView(int index, int width) {
        View view = itemViews.get(index);
        if (view == null) {
            // A new view is cached, and a cached one is handed back to the adapter to be rebound;
            // both are measured at the exact width with free height.
            view = viewAdapter.getItem(index, null, itemsParent);
            if (view == null) {
                return null;
            }
            itemViews.put(index, view);
        } else {
            viewAdapter.getItem(index, view, itemsParent);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        return view;
    }

    private int itemHeight(int width) {
        // The first item's measured height is used for every row and cached until the adapter
        // changes; when it is zero or there are no items, 40 dp is used instead.
        if (itemHeight == 0 && getItemsCount() > 0) {
            View first = itemView(0, Math.max(width, 1));
            itemHeight = first != null ? first.getMeasuredHeight() : 0;
        }
        return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, item height 40 px and 5 visible items request 200 px plus vertical padding,
        // subject to the parent's spec.
        int height = itemHeight(width) * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = itemHeight(width);
        int centerTop = (getHeight() - h) / 2;
        int count = getItemsCount();
        // One extra item on each side, so rows sliding in during a drag are drawn; with 5 visible
        // items that is indices currentItem-3 through currentItem+3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            View view = itemView(i, width);
            if (view == null) {
                continue;
            }
            canvas.save();
            // Each row sits h lower per index step from the center slot; with height 200 and h 40,
            // centerTop is 80 and the next item starts at 120 plus the offset.
            canvas.translate(getPaddingLeft(), centerTop + (i - currentItem) * h + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + h);
            centerDrawable.draw(canvas);
        }
        if (drawShadows) {
            if (topShadow == null) {
                topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
                bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
            }
            int shadowHeight = (int) (h * 1.5);
            topShadow.setBounds(0, 0, getWidth(), shadowHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (snapAnimator != null) {
                    // A new touch stops any running snap, so the animator no longer overwrites the
                    // offset.
                    snapAnimator.cancel();
                }
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy((int) (event.getY() - lastY));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snap();
                return true;
            default:
                return true;
        }
    }

    /**
     * 按位移换算当前项；到两端后不再越过
     */
    private void scrollBy(int delta) {
        int h = itemHeight(getWidth());
        scrollingOffset += delta;
        // Integer division truncates toward zero, so only whole item heights move the index;
        // dragging down (positive offset) selects earlier items.
        int steps = scrollingOffset / h;
        int target = currentItem - steps;
        int count = getItemsCount();
        // At the ends, steps is cut to the distance left; for example, with h 40, currentItem 1
        // and offset 95, steps 2 is cut to 1, leaving 55, which the next check zeroes at item 0.
        if (target < 0) {
            steps = currentItem;
            target = 0;
        } else if (target >= count) {
            steps = currentItem - (count - 1);
            target = count - 1;
        }
        scrollingOffset -= steps * h;
        if (target == 0 && scrollingOffset > 0 || target == count - 1 && scrollingOffset < 0) {
            scrollingOffset = 0;
        }
        setCurrentItem(target);
        invalidate();
    }

    private void snap() {
        int h = itemHeight(getWidth());
        // Past half an item, the offset is pushed to a full item so scrollBy moves one step and
        // leaves 0; for example, h 40 and offset 25 scroll 15 more, to the previous item.
        if (Math.abs(scrollingOffset) > h / 2) {
            scrollBy(scrollingOffset > 0 ? h - scrollingOffset : -h - scrollingOffset);
        }
        final int from = scrollingOffset;
        if (from == 0) {
            return;
        }
        // Otherwise the leftover offset, at most half an item, animates back to 0 over 150 ms
        // while currentItem stays the same.
        snapAnimator = ValueAnimator.ofInt(from, 0);
        snapAnimator.setDuration(150);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollingOffset = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        snapAnimator.start();
    }
}
