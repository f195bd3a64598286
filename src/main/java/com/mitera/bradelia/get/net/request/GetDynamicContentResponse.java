/*
 * Response pairing a post's feed info with a page of its comments; hasMore can only describe
 * commentList, the single list here.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetDComment;
import com.mitera.bradelia.get.net.bean.GetDynamicFeedInfo;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetDynamicContentRequest 的返回：动态本身与它的一页评论
 */
public class GetDynamicContentResponse extends HttpResponse {
    public GetDynamicFeedInfo feedInfo;
    public List<GetDComment> commentList;
    public boolean hasMore;
}
