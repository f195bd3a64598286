package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): a plain pull-down-to-refresh
 * container. The first child that is not a header/footer is the content; the header sits above it
 * and is pulled into view with the content. Pulling past the header height and releasing starts a
 * refresh and calls the OnRefreshListener; finishRefresh() closes it again (with no listener it
 * closes by itself after 3 s).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshInitializer defaultInitializer;

    private static final float DRAG_RATE = 0.5f;

    private RefreshInternal header;
    private RefreshInternal footer;
    private View content;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;
    private boolean autoLoadMore = true;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean loadMoreWhenContentNotFull = true;

    private int spinner;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshKernel requestDrawBackgroundFor(RefreshInternal internal, int backgroundColor) {
            internal.getView().setBackgroundColor(backgroundColor);
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (defaultInitializer != null) {
            defaultInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        defaultInitializer = initializer;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        this.header = replaceInternal(this.header, header);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        this.footer = replaceInternal(this.footer, footer);
        return this;
    }

    private RefreshInternal replaceInternal(RefreshInternal old, RefreshInternal now) {
        if (old != null) {
            removeView(old.getView());
        }
        if (now != null) {
            addView(now.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return now;
    }

    @Override
    public RefreshLayout d(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header closes at once and the delay returned by its onFinish is ignored, unlike the
        // library, which waits that delay and then animates the header back.
        if (state == RefreshState.Refreshing) {
            if (header != null) {
                header.onFinish(this, true);
            }
            setState(RefreshState.RefreshFinish);
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        // Loading ends at once and the footer's onFinish is never called, unlike the library,
        // which calls it and waits for the delay it returns before closing.
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
        }
        return this;
    }

    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        // 在这次调用返回后才开始，紧接着设的监听器也收得到
        post(() -> {
            if (header == null) {
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            } else if (state == RefreshState.None) {
                startRefresh();
            }
        });
        return true;
    }

    /** 内容不满一屏时是否也能上拉加载 (enable load more when content not full) */
    public RefreshLayout f(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Load more starts only when a finger lifts after an upward move while the content cannot
        // scroll further down, and the footer is never pulled into view, unlike the library, which
        // drags the footer up with the content.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() < downY) {
            View c = content();
            if (enableLoadMore && !noMoreData && loadMoreListener != null && state == RefreshState.None
                    && c != null && !c.canScrollVertically(1)
                    && (loadMoreWhenContentNotFull || c.canScrollVertically(-1))) {
                setState(RefreshState.Loading);
                loadMoreListener.onLoadMore(this);
            }
        }
        return handled;
    }

    private boolean isInternal(View child) {
        return (header != null && child == header.getView()) || (footer != null && child == footer.getView());
    }

    private View content() {
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (!isInternal(getChildAt(i))) {
                    content = getChildAt(i);
                    break;
                }
            }
        }
        return content;
    }

    private int headerHeight() {
        int h = header != null ? header.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (100 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header != null) {
            header.onInitialized(kernel, headerHeight(), headerHeight() * 2);
        }
        if (footer != null) {
            footer.onInitialized(kernel, footer.getView().getMeasuredHeight(), footer.getView().getMeasuredHeight() * 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isInternal(child)) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        View c = content();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && c != null) {
            height = c.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (state == RefreshState.Refreshing) {
            // 刷新前头还没量过时按 100dp 打开的，量过后按头的高度
            spinner = headerHeight();
        }
        View c = content();
        if (c != null) {
            c.layout(0, spinner, width, spinner + c.getMeasuredHeight());
        }
        if (header != null) {
            View h = header.getView();
            h.layout(0, spinner - h.getMeasuredHeight(), width, spinner);
        }
        if (footer != null) {
            View f = footer.getView();
            f.layout(0, height, width, height + f.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        View c = content();
        return header != null && enableRefresh && state != RefreshState.Refreshing && (c == null || !c.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPullDown()) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return canPullDown();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (event.getY() - downY <= touchSlop || !canPullDown()) {
                        return canPullDown();
                    }
                    dragging = true;
                    lastY = event.getY();
                }
                // The offset grows by half the finger travel past the touch slop and has no upper
                // bound, unlike the library, which damps and limits a pull that goes beyond the
                // header height.
                int offset = Math.max(0, (int) ((event.getY() - downY - touchSlop) * DRAG_RATE));
                moveSpinner(offset, true);
                setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setState(RefreshState.PullDownCanceled);
                        moveSpinner(0, false);
                        setState(RefreshState.None);
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void startRefresh() {
        int height = headerHeight();
        // The header opens fully in one jump, unlike the library, which animates it open.
        moveSpinner(height, false);
        header.a(this, height, height * 2);
        setState(RefreshState.Refreshing);
        header.b(this, height, height * 2);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            // 没有谁接手的刷新，如真的库一样过一会儿自己收起
            postDelayed(this::finishRefresh, 3000);
        }
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        if (header != null) {
            int height = headerHeight();
            header.onMoving(isDragging, offset / (float) height, offset, height, height * 2);
        }
        requestLayout();
        invalidate();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }
}
