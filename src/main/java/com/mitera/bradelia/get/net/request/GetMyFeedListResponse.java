/*
 * Holds one page of the feed list: the GetFeed items, a hasMore paging flag, and a collect count
 * and rank. The fields are private and reached only through the getters and setters below.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetMyFeedListResponse extends HttpResponse{

    /**
     * collectCount and collectRank stay 0 until they are set.
     */
    private int collectCount;
    private int collectRank;
    private boolean hasMore; // 是否还有下一页
    /**
     * list stays null until setList is called, so callers must check it before iterating.
     */
    private List<GetFeed> list; // 数据列表

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCollectRank() {
        return collectRank;
    }

    public void setCollectRank(int collectRank) {
        this.collectRank = collectRank;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<GetFeed> getList() {
        return list;
    }

    public void setList(List<GetFeed> list) {
        this.list = list;
    }
}
