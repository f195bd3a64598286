package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): what the layout offers its
 * header and footer.
 */
public interface RefreshKernel {
    /**
     * 在 header/footer 所占区域画背景色，0 为透明
     */
    RefreshKernel requestDrawBackgroundFor(RefreshInternal internal, int backgroundColor);
}
