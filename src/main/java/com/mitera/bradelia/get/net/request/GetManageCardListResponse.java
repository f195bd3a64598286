/*
 * Response for card management: a page of feed items with hasMore, plus totalCount for all cards
 * rather than just this page.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetManageCardListRequest 的返回：课程下的卡片（提问与回答），总数与新卡片是否自动展示
 */
public class GetManageCardListResponse extends HttpResponse {
    public boolean hasMore;
    public int totalCount;
    public int isNewAutoShow; // 1 新卡片自动展示
    public List<GetFeed> list;
}
