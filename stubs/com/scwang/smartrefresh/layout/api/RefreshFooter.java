package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served on Maven Central).
 */
public interface RefreshFooter extends RefreshInternal {
    /**
     * @return true 表示 footer 自己显示了“没有更多”
     */
    boolean setNoMoreData(boolean noMoreData);
}
