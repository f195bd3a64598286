/*
 * Two callbacks: one for a refresh request and one for a page change that reports an item count.
 */
package com.mitera.bradelia.module.resume.callback;

public interface PageCallback {
    void onRefresh();

    void onPageChanged(int itemCount);
}
