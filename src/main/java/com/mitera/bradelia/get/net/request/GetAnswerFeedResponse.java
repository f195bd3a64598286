/*
 * Response holding one page of answers as feed items, whether more pages exist, and a lid string.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetAnswerFeedRequest 的返回：问题下的一页回答
 */
public class GetAnswerFeedResponse extends HttpResponse {
    public List<GetFeed> list;
    public boolean hasMore;
    public String lid;
}
