/*
 * Describes a GET to ApiUrls.myFeedListApi for a content list that starts at beginId and can be
 * scoped by topicId. The reply is typed as GetMyFeedListResponse, whose hasMore flag tells the
 * caller whether another page exists.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @describe 获取内容列表
 */
public class GetMyFeedListRequest extends BaseApiRequest<GetMyFeedListResponse> {

    /**
     * beginId is a long and is 0 if never assigned.
     */
    @Expose
    public long beginId; //起始内容 ID
    @Expose
    public int sourceType; //来源标记
    @Expose
    public String topicId; //话题ID

    public GetMyFeedListRequest(HttpCallback<GetMyFeedListResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return ApiUrls.myFeedListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
