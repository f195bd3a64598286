/*
 * Response with one page of feed items for a customized page in contentList, plus a hasMore flag.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetCustomizePageListRequest 的返回
 */
public class GetCustomizePageListResponse extends HttpResponse {
    public List<GetFeed> contentList;
    public boolean hasMore;
}
