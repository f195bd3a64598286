/*
 * Posts one comment or reply to dynamicReplayApi and parses the answer into
 * GetDynamicReplayResponse. One class serves all three cases: the caller fills only the fields
 * each case needs and the rest stay null. cancelRequest has an empty body, so cancelling does
 * nothing here.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 *
 *  回复评论 /回复回复
 *         评论
 */

public class GetDynamicReplayRequest extends BaseApiRequest<GetDynamicReplayResponse> {
    @Expose
    public String isReal;//评论时需要 1:真实 0：假的

    @Expose
    public String content;//回复评论 回复回复  评论 都需要

    @Expose
    public String contentId;//回复回复不用

    /**
     * lid and sourceSymbol have no notes on which cases use them; like the rest they are exposed
     * and null until set.
     */
    @Expose
    public String lid;

    @Expose
    public String commentId;//回复评论 回复回复 不用

    @Expose
    public String sourceSymbol;

    public GetDynamicReplayRequest(HttpCallback<GetDynamicReplayResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dynamicReplayApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    // 不取消该请求
    @Override
    public void cancelRequest() {

    }
}
