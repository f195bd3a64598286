/*
 * Describes a GET request for the share data of a Q&A detail page at
 * ApiUrls.geekBrandTopicShareDetailApi. The topic id is a string here, unlike the long topicId in
 * GetTopicDetailRequest. The caller sets page and pageSize for paging.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取问答详情页分享数据
 */

public class GetShareDetailRequest extends BaseApiRequest<GetShareDetailResponse> {

    @Expose
    public String topicId;
    @Expose
    public int pageSize;
    @Expose
    public int page;

    public GetShareDetailRequest(HttpCallback<GetShareDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBrandTopicShareDetailApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
