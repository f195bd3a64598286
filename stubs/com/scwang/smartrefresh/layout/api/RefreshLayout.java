package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): the calls the app makes on a
 * refresh layout.
 */
public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    /** 列表滑到底时是否自动加载更多 (enable auto load more) */
    RefreshLayout d(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    // 混淆名：结束刷新、是否可加载更多、结束加载、自动刷新、内容不满一屏时可加载
    RefreshLayout b();

    RefreshLayout b(boolean enabled);

    RefreshLayout c();

    boolean f();

    RefreshLayout f(boolean enabled);
}
