package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served on Maven Central).
 */
public interface RefreshHeader extends RefreshInternal {
}
