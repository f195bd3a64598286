/*
 * Puts a vertical RecyclerView with a LinearLayoutManager inside a SwipeRefreshLayout, and wraps
 * the caller's adapter in SwipeRefreshRecyclerAdapter so that a footer state can be shown. Loading
 * more starts when scrolling stops with no room left to scroll down. The loading flag and the
 * footer state are set together, and both are cleared by finishLoading, which finishRefresh and
 * setting a new listener also call.
 */
package com.mitera.bradelia.views.swipe.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新 + 滑到底自动加载更多的 RecyclerView；加载中在底部显示加载行
 */
public class SwipeRefreshRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    public interface OnPullRefreshListener {
        void onRefresh();
    }

    public interface OnAutoLoadListener {
        void onAutoLoad();
    }

    /**
     * Empty sub-interface; setOnAutoLoadingListener accepts either type.
     */
    public interface OnAutoLoadingListener extends OnAutoLoadListener {
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private SwipeRefreshRecyclerAdapter adapterWrapper;
    private RecyclerView.Adapter adapter;
    private OnPullRefreshListener pullRefreshListener;
    private OnAutoLoadListener autoLoadListener;
    private boolean loading;

    public SwipeRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        // 自动加载在 RecyclerView 自己的 onScrollStateChanged 里：它先于使用方加的滚动监听回调，滑到底时下一页先开始加载
        recyclerView = new RecyclerView(context) {
            @Override
            public void onScrollStateChanged(int state) {
                // canScrollVertically(1) is false once the list can't move further down, that is,
                // at the bottom.
                if (state == SCROLL_STATE_IDLE && !canScrollVertically(1)) {
                    startAutoLoad();
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // A new wrapper is made for each adapter; getAdapter returns the caller's adapter and
        // getAdapterWrapper returns the wrapper.
        adapterWrapper = new SwipeRefreshRecyclerAdapter(getContext(), adapter);
        recyclerView.setAdapter(adapterWrapper);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public SwipeRefreshRecyclerAdapter getAdapterWrapper() {
        return adapterWrapper;
    }

    /**
     * Notifies the wrapper, since the wrapper is the adapter set on the RecyclerView.
     */
    public void notifyDataChanged() {
        if (adapterWrapper != null) {
            adapterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        // Forwarded so that nested scrolling is set on the inner list too.
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
        refreshLayout.setEnabled(listener != null);
        refreshLayout.setColorSchemeResources(SwipeRefreshListView.REFRESH_COLORS);
        refreshLayout.setOnRefreshListener(listener != null ? this : null);
    }

    /**
     * 传 null 表示没有更多数据，不再自动加载
     */
    public void setOnAutoLoadingListener(OnAutoLoadListener listener) {
        this.autoLoadListener = listener;
        finishLoading();
    }

    @Override
    public void onRefresh() {
        if (pullRefreshListener != null) {
            pullRefreshListener.onRefresh();
        }
    }

    /**
     * Shows the spinner and calls the refresh listener, as a pull would.
     */
    public void startRefresh() {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    /** 只切换下拉刷新的转圈，不回调 onRefresh */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void finishRefresh() {
        refreshLayout.setRefreshing(false);
        finishLoading();
    }

    public void finishLoading() {
        loading = false;
        // Before setAdapter there is no wrapper, so only the flag is cleared.
        if (adapterWrapper != null) {
            adapterWrapper.setFooterState(0);
        }
    }

    private void startAutoLoad() {
        // Checks the caller's adapter, not the wrapper, so an empty list never loads; a set
        // adapter also means the wrapper exists. The footer state goes to 2 before the callback
        // runs and stays there until finishLoading sets it back to 0.
        if (!loading && autoLoadListener != null && adapter != null && adapter.getItemCount() > 0) {
            loading = true;
            adapterWrapper.setFooterState(2);
            autoLoadListener.onAutoLoad();
        }
    }
}
