package com.mitera.bradelia.module.boss.render;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.entity.server.Feed;

/**
 * 动态模块交互接口
 */
public interface TrendActionListener {

    /**
     * @param feed item对象
     */
    void onFeedSelected(Feed feed);

    /**
     * 通过id执行动态的某个操作
     * @param id feed id
     */
    void onFeedAction(long id, int action);

    /**
     * 通过id执行动态的某个操作
     * @param id feed id
     */
    void onFeedActionWithFlag(long id, int action, boolean flag);

    /**
     * 通过item对象执行对应操作
     * @param item item对象
     */
    void onItemAction(ListItemModel item);

    /**
     * Asks the host to reload the list from the start.
     */
    void onRefresh2();

    /**
     * Asks the host to fetch the next page.
     */
    void onLoadMore2();
}
