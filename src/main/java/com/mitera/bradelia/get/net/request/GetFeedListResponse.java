/*
 * Feed list response whose paging and content fields are private with getters, while the three
 * admin and topic-page fields stay public. Besides the page of feed items it carries two kinds of
 * operation slots, a pinned top card as a GetFeed, and a lid string.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.MultiImgOperationList;
import com.mitera.bradelia.get.net.bean.OperationInfo;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetFeedListRequest 的返回
 */
public class GetFeedListResponse extends HttpResponse {

    public int superManager; // 1 超级管理员，列表模式
    public String topicName; // 话题页：话题名
    public int isInterest; // 话题页：1 已关注
    /**
     * Read through isHasMore(), the bean-style getter name for a boolean field called hasMore.
     */
    private boolean hasMore;
    private List<GetFeed> list;
    private List<MultiImgOperationList> multiImgOperationList;
    private List<OperationInfo> operationInfoList;
    private GetFeed topCard;
    private String lid;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<GetFeed> getList() {
        return list;
    }

    public String getLid() {
        return lid;
    }

    public List<MultiImgOperationList> getMultiImgOperationList() {
        return multiImgOperationList;
    }

    public List<OperationInfo> getOperationInfoList() {
        return operationInfoList;
    }

    public GetFeed getTopCard() {
        return topCard;
    }
}
