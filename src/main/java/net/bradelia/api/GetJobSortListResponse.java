package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 排序列表数据
 */
public class GetJobSortListResponse extends HttpResponse {

    /**
     * 在线，最新
     */
    public String hotList;
    /**
     * 离线，活跃
     */
    public String otherList;
    /**
     * 离线，未付费，最新
     */
    public String unpaidList;

}
