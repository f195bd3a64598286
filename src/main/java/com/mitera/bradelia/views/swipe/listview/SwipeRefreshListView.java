/*
 * Wraps a ListView in a SwipeRefreshLayout, adding pull-to-refresh and a footer row that shows
 * while more data loads. Every scroll event passes through this view first; it forwards the event
 * to an optional callback and to any listener set on the inner list, then decides whether to load.
 * A load starts either when scrolling stops near the end or, in advance mode, as soon as the end
 * comes close. The loading flag then blocks further loads until completeRefresh or a new auto-load
 * listener resets it.
 */
package com.mitera.bradelia.views.swipe.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新 + 滑到底自动加载更多的 ListView
 */
public class SwipeRefreshListView extends RelativeLayout implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Colour resources for the refresh spinner, shared with SwipeRefreshRecyclerView.
     */
    public static final int[] REFRESH_COLORS = new int[]{
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light};

    public interface OnPullRefreshListener {
        void onRefresh();
    }

    public interface OnAutoLoadingListener {
        void onAutoLoad();
    }

    public interface OnScrollCallBack {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private View autoLoadView;
    private boolean loading;
    private boolean reachedBottom;
    private boolean inAdvanceLoading;
    private OnPullRefreshListener pullRefreshListener;
    private OnAutoLoadingListener autoLoadingListener;
    private OnScrollCallBack scrollCallBack;
    // 外部给列表设的滚动监听（如列表曝光统计），与自动加载一同收到滚动
    private AbsListView.OnScrollListener outerScrollListener;

    public SwipeRefreshListView(Context context) {
        this(context, null);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pull-to-refresh stays off until a refresh listener is set.
        refreshLayout.setEnabled(false);
        listView = new ListView(context, attrs) {
            @Override
            public void setOnScrollListener(OnScrollListener l) {
                // Whatever listener is set, the list keeps this view as its real listener and
                // stores the other one for forwarding, so auto-loading keeps receiving scroll
                // events.
                super.setOnScrollListener(SwipeRefreshListView.this);
                outerScrollListener = l == SwipeRefreshListView.this ? null : l;
            }
        };
        // The list is built from this view's attributes, which would give it the same id; clearing
        // it leaves the id to the wrapper alone.
        listView.setId(View.NO_ID);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        listView.setOnScrollListener(this);
        refreshLayout.addView(listView);
        addView(refreshLayout);
        autoLoadView = inflate(context, com.mitera.bradelia.R.layout.view_auto_load, null);
        // Added as a non-selectable footer and hidden until a load starts.
        listView.addFooterView(autoLoadView, null, false);
        autoLoadView.setVisibility(GONE);
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void addHeader(View view) {
        listView.addHeaderView(view);
    }

    public void addFooterView(View view) {
        listView.addFooterView(view);
    }

    public void setOnScrollCallBack(OnScrollCallBack callBack) {
        this.scrollCallBack = callBack;
    }

    /**
     * 为 true 时离底部还有几项就开始加载
     */
    public void setInAdvanceLoading(boolean inAdvance) {
        this.inAdvanceLoading = inAdvance;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
        refreshLayout.setEnabled(listener != null);
        refreshLayout.setColorSchemeResources(REFRESH_COLORS);
        refreshLayout.setOnRefreshListener(listener != null ? this : null);
    }

    /**
     * 传 null 表示没有更多数据，不再自动加载
     */
    public void setOnAutoLoadingListener(OnAutoLoadingListener listener) {
        this.autoLoadingListener = listener;
        // Clears any load in progress, so a new listener can trigger a load straight away.
        loading = false;
        autoLoadView.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Refresh turns on only while a refresh listener exists.
        refreshLayout.setEnabled(enabled && pullRefreshListener != null);
    }

    @Override
    public void onRefresh() {
        if (pullRefreshListener != null) {
            pullRefreshListener.onRefresh();
        }
    }

    /**
     * 显示刷新动画并回调刷新
     */
    public void autoRefresh() {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * 刷新或加载结束
     */
    public void completeRefresh() {
        // Ends both the refresh spinner and any auto-load, hiding the footer.
        refreshLayout.setRefreshing(false);
        loading = false;
        autoLoadView.setVisibility(GONE);
    }

    private void startAutoLoad() {
        // The loading flag keeps repeated scroll events from firing the same load twice.
        if (!loading && autoLoadingListener != null) {
            loading = true;
            autoLoadView.setVisibility(VISIBLE);
            autoLoadingListener.onAutoLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollCallBack != null) {
            scrollCallBack.onScrollStateChanged(view, scrollState);
        }
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Without advance mode, loading waits until the list comes to rest at the bottom.
        if (scrollState == SCROLL_STATE_IDLE && reachedBottom) {
            startAutoLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollCallBack != null) {
            scrollCallBack.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // With 20 rows, the first at 12 and 4 visible, 16 is below 19, so nothing loads in normal
        // mode; with the advance margin of 5, 16 reaches 15 and a load starts.
        int ahead = inAdvanceLoading ? 5 : 1;
        reachedBottom = autoLoadingListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount - ahead;
        if (inAdvanceLoading && reachedBottom) {
            startAutoLoad();
        }
    }
}
