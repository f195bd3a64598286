/*
 * Response with one page of course card feed items and a hasMore flag for paging.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetCourseCardRequest 的返回
 */
public class GetCourseCardResponse extends HttpResponse {

    public boolean hasMore;
    public List<GetFeed> list;
}
