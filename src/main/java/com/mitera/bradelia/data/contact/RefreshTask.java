/*
 * Base for refresh jobs: subclasses decide when a refresh is due, run it and clear its time,
 * sharing one in-progress flag.
 */
package com.mitera.bradelia.data.contact;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RefreshTask {
    AtomicBoolean refreshing = new AtomicBoolean(false);

    //是否需要刷新
    public abstract boolean isNeedRefresh();

    //执行刷新
    public abstract void doRefresh();

    public abstract void clearRefreshTime();

    public void resetRefreshing() {
        refreshing.set(false);
    }
}
