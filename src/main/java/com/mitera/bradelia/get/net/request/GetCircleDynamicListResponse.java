/*
 * Response with one page of circle feed items and a hasMore flag for loading the next page.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetCircleDynamicListRequest 的返回
 */
public class GetCircleDynamicListResponse extends HttpResponse {
    public boolean hasMore;
    public List<GetFeed> list;
}
